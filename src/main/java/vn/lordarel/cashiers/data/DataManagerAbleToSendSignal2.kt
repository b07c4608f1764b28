package vn.lordarel.cashiers.data

/**
 * Stateless predicate that always returns false; callers never get a different answer.
 */
class DataManagerAbleToSendSignal2 : (() -> Boolean) {
    operator override fun invoke(): Boolean {
        return false
    }
}
