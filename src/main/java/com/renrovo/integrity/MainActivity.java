/*
 * Main activity that shows the app's Compose UI. onCreate turns on edge-to-edge drawing unless the
 * screen is in landscape, then sets a root composable that passes the activity's navigator into
 * the tree and nests NavigatorScreen, which builds the navigation host. The navigator field must
 * be set before the content first composes, because both layers read it through getNavigator.
 */
package com.renrovo.integrity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import provider.NavigatorProviderKt;
import routing.AppNavigator;

public final class MainActivity extends BaseMainActivity {
    public AppNavigator navigator;

    /**
     * Throws UninitializedPropertyAccessException when the field is still null, so the return null
     * branch is never reached.
     */
    public final AppNavigator getNavigator() {
        AppNavigator navigator = this.navigator;
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            return null;
        } else {
            return navigator;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Edge-to-edge is enabled for every orientation but landscape, including undefined.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
            EdgeToEdge.enable(this);

        // Root composable: wraps the navigation content with the activity's navigator
        final class NavigatorContent extends Lambda implements Function2 {
            public final void renderContent(Composer composer, int changed) {
                // Renders unless the changed flags show no input change and the composer allows
                // skipping, in which case the whole group is skipped.
                if (((changed & 11) != 2) || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(-1493807769, changed, -1, "com.renrovo.integrity.MainActivity.onCreate.<anonymous> (MainActivity.kt:28)");
                    // The inner lambda is remembered under key 1170211248, the same key
                    // NavigatorScreen traces with, so it keeps its identity across recompositions.
                    NavigatorProviderKt.NavigatorProvider(MainActivity.this.getNavigator(), (Function2) ComposableLambdaKt.rememberComposableLambda(1170211248, true, new NavigatorScreen(MainActivity.this), composer, 54), composer, 56);
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventEnd();
                }
                else {
                    composer.skipToGroupEnd();
                }
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                // Function2 entry point: casts the untyped arguments and returns Unit.
                this.renderContent(((Composer) composer), ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            NavigatorContent() {
                super(2);
            }
        }
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1493807769, true, new NavigatorContent()));
    }
}
