// Stand-in for Tingyun's AsyncTask instrumentation: passes straight through, execute(task, params)
// is task.execute(params) and returns the task.
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

public class NBSAsyncTaskInstrumentation {
    @SafeVarargs
    public static <P, T extends AsyncTask<P, ?, ?>> T execute(T task, P... params) {
        task.execute(params);
        return task;
    }
}
