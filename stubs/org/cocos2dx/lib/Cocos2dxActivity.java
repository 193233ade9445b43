/*
 * Stand-in for the Cocos2d-x engine's Java activity (not in this source and not rebuilt).
 * It gives the game's activities the GL view they place their views around; no renderer
 * is set (no GL here), and the GL thread is the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	protected GLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		mGLSurfaceView = new GLSurfaceView(this);
		frameLayout.addView(mGLSurfaceView);
		setContentView(frameLayout);
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
