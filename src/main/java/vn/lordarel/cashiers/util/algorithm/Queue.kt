package vn.lordarel.cashiers.util.algorithm

/**
 * A first-in first-out queue (the print jobs waiting for the printer); safe to use from several
 * threads.
 */
class Queue<T>(private val items: MutableList<T>) {

    @Synchronized
    fun enqueue(item: T) {
        items.add(item)
    }

    /** The oldest item, removed; null when the queue is empty. */
    @Synchronized
    fun dequeue(): T? = if (items.isEmpty()) null else items.removeAt(0)
}
