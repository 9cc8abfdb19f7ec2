// Stand-in for activity-compose's setContent: composes the content into the activity's content
// view with the platform locals provided, and composes it again on the main thread whenever a
// snapshot state that it read changes (the Compose runtime's snapshot observers).
package androidx.activity.compose

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.SiteLauncher
import app.ui.compose.CompositionLocal
import app.ui.compose.Composer
import k0.LayoutNode

private var applying = false

private fun onMain(task: () -> Unit) {
    Handler(Looper.getMainLooper()).post(task)
}

fun ComponentActivity.setContent(content: (Composer, Int) -> Any?) {
    if (!applying) {
        applying = true
        // A state written outside a snapshot reaches the observers once the global snapshot applies.
        Snapshot.registerGlobalWriteObserver { onMain { Snapshot.sendApplyNotifications() } }
    }
    val locals = mapOf<CompositionLocal, Any?>(
        l0.S_2.a to resources.configuration, l0.S_2.b to this, l0.S_2.c to o0.c_2(), l0.S_2.d to o0.d_2(),
        l0.f0.p to SiteLauncher(this),
    )
    val observer = SnapshotStateObserver { notify -> onMain(notify) }
    var pending = false
    fun compose(root: LayoutNode) {
        pending = false
        // Every change rebuilds the whole view tree here, unlike Compose, which recomposes only
        // the scopes that read the changed state.
        root.removeAllViews()
        observer.observeReads(root, {
            // Several changes before the next pass still compose the content once.
            if (!pending) {
                pending = true
                onMain { compose(it) }
            }
        }) { content(Composer(root, locals), 1) }
    }
    val root = LayoutNode(this)
    setContentView(root)
    observer.start()
    lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) observer.stop() })
    compose(root)
}
