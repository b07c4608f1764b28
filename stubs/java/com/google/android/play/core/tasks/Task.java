// Stand-in for Play Core's task type (com.google.android.play.core.tasks, Play Core is not served by
// any registry): the outcome of an asynchronous Play call such as an in-app review flow. The app only
// reads whether it is complete and whether it succeeded (cashierspos365/ui/basic/RateAppCompleteListener).
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
