/*
 * Continuation that holds the suspended state of saveAccessToken; on resume it stores the result
 * and calls saveAccessToken again with itself.
 */
package app.ui.connection;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ru.garsalio.app.MainActivity;

// Continuation of MainActivity.saveAccessToken.
public final class MainActivityContinuation extends ContinuationImpl {
    public MainActivity cachedActivity;
    public Object result;
    public int label;
    public final MainActivity activity;

    public MainActivityContinuation(MainActivity activity, ContinuationImpl completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label to flag a resumed call, the convention Kotlin suspend
        // functions use to tell it apart from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.activity.saveAccessToken(this);
    }
}
