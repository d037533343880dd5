package com.orange.engine.handler;

import com.orange.engine.camera.Camera;
import com.orange.opengl.util.GLState;

/**
 * Called by the engine after each frame is drawn.
 */
public interface IDrawHandler {
	void onDraw(GLState pGLState, Camera pCamera);
}
