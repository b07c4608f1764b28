// Stand-in for Play Core's completion listener (com.google.android.play.core.tasks, Play Core is not
// served by any registry): told once when a Task has finished.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {

    void onComplete(Task<ResultT> task);
}
