package app.ui.connection;

import app.ui.compose.ComposableLambda;

// Holds the cached composable lambda for the retry button content.
public abstract class ComposableHolder {
    /**
     * Created once when the class loads, and shared by every retry button.
     */
    public static final ComposableLambda retryButtonComposable = new ComposableLambda(389747702, false, RetryButtonContent.instance);

}
