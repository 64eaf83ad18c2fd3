/*
 * Draws a textured, lit fish model with a wave animation in the shader. init compiles the fish
 * program with position, texture coordinates and normal at locations 0 to 2 and looks up the
 * matrix, light, eye, texture and wave uniforms; draw then, for each object, binds the model's
 * vertex, coordinate and normal buffers, the colour texture on unit 0 and the normal texture on
 * unit 1, and fills the uniforms from the scene's matrices, lights and eye and from the object.
 * Unlike FishDrawer, the wave speed is scaled by the object's fParam2, which Renderer sets to 1
 * for new fish and 3 after a touch.
 */
package com.fentetra.aquarium.incl;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.lights.Lights;
import com.amaxsoftware.oge.objects.IDrawer;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.resources.models.Model;
import com.amaxsoftware.oge.utils.GLESUitls;
import com.amaxsoftware.oge.utils.Matrices;
import com.amaxsoftware.oge.utils.Parameters;
import com.fentetra.aquarium.R;

public class FishDrawerV2 implements IDrawer {

	private int mProgram;
	private final int mAPosition;
	private final int mATextureCoords;
	/**
	 * Fixed attribute locations that must match the order of names passed to makeProgram.
	 */
	private final int mANormal;
	private int mMVPMatrixHandle;
	private int mMVMatrixHandle;
	private int mAmbientLightColor;
	private int mDirectLightDirection;
	private int mDirectionalLightColor;
	private int mEyePosition;
	private int mAntiEye;
	private int mSpecularCoefficient;
	private int mTex0;
	private int mTex1;
	private int mLifeTime;
	private int mULength;
	private int mUXFrom;
	private int mUWaveSize;
	private int mUWavesCount;
	private int mUSpeed;

	/**
	 * Fixed wave parameters with no setters; only u_speed varies per object, as uSpeed times
	 * fParam2, giving 3 for an untouched fish and 9 after a touch.
	 */
	private float uSpeed = 3f;
	private float uWavesCount = 3f;
	private float uLength = 1f;
	private float uXFrom = .5f;
	private float uWaveSize = .08f;

	public FishDrawerV2() {
		mAPosition = 0;
		mATextureCoords = 1;
		mANormal = 2;
	}

	@Override
	public void init(Context ctx, OGEContext ogeCtx, Parameters params) {
		// Names are listed in the order of the fixed locations: a_position 0, a_textureCoords 1,
		// a_normal 2.
		mProgram = GLESUitls.makeProgram(ctx, R.raw.shader__fish__vertex, R.raw.shader__fish__fragment,
				new String[] {"a_position",
				"a_textureCoords", "a_normal"});

		// Each lookup is followed by an error check; a uniform the shader does not use gives
		// location -1, and glUniform calls on -1 are ignored.
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVP_Matrix");
		GLESUitls.checkGlError("glGetUniformLocation");
		mMVMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MV_Matrix");
		GLESUitls.checkGlError("glGetUniformLocation");
		mAmbientLightColor = GLES20.glGetUniformLocation(mProgram, "u_sceneAmbientColor");
		GLESUitls.checkGlError("glGetUniformLocation");
		mDirectLightDirection = GLES20.glGetUniformLocation(mProgram, "u_directionalLightDirection");
		GLESUitls.checkGlError("glGetUniformLocation");
		mDirectionalLightColor = GLES20.glGetUniformLocation(mProgram, "u_directionalLightColor");
		GLESUitls.checkGlError("glGetUniformLocation");
		mEyePosition = GLES20.glGetUniformLocation(mProgram, "u_eyePosition");
		GLESUitls.checkGlError("glGetUniformLocation");
		mAntiEye = GLES20.glGetUniformLocation(mProgram, "u_antiEye");
		GLESUitls.checkGlError("glGetUniformLocation");
		mSpecularCoefficient = GLES20.glGetUniformLocation(mProgram, "u_specularCoefficient");
		GLESUitls.checkGlError("glGetUniformLocation");

		mTex0 = GLES20.glGetUniformLocation(mProgram, "u_texture0");
		GLESUitls.checkGlError("glGetUniformLocation");
		mTex1 = GLES20.glGetUniformLocation(mProgram, "u_texture1");
		GLESUitls.checkGlError("glGetUniformLocation");
		
		mLifeTime = GLES20.glGetUniformLocation(mProgram, "u_lifeTime");
		GLESUitls.checkGlError("glGetUniformLocation");
		mULength = GLES20.glGetUniformLocation(mProgram, "u_length");
		GLESUitls.checkGlError("glGetUniformLocation");
		mUXFrom = GLES20.glGetUniformLocation(mProgram, "u_xFrom");
		GLESUitls.checkGlError("glGetUniformLocation");
		mUWaveSize = GLES20.glGetUniformLocation(mProgram, "u_waveSize");
		GLESUitls.checkGlError("glGetUniformLocation");
		mUWavesCount = GLES20.glGetUniformLocation(mProgram, "u_wavesCount");
		GLESUitls.checkGlError("glGetUniformLocation");
		mUSpeed = GLES20.glGetUniformLocation(mProgram, "u_speed");
		GLESUitls.checkGlError("glGetUniformLocation");
	}

	@Override
	public void draw(SceneObject obj) {

		Model model = obj.getModel();

		// Get the model, view and projection matrices
		float[] modelMatrix = obj.getModelMatrix();
		float[] projectionMatrix = obj.getScene().getProjectionMatrix();
		float[] viewMatrix = obj.getScene().getViewMatrix();
		// The model-view matrix is built separately as view times model, in that order, since
		// multiplyMM(result, lhs, rhs) computes lhs·rhs; swapping the operands would apply the
		// view before the model transform.
		float[] mvpMatrix = Matrices.getModelViewProjectionMatrix(modelMatrix, viewMatrix, projectionMatrix);
		float[] mvMatrix = new float[16];
		Matrix.multiplyMM(mvMatrix, 0, viewMatrix, 0, modelMatrix, 0);
		
		Lights lights = obj.getScene().getLights();

		// prep program
		GLES20.glUseProgram(mProgram);

		// a_position
		GLES20.glEnableVertexAttribArray(mAPosition);
		// Buffers are tightly packed: 12 bytes per position and per normal (3 floats each), 8 per
		// texture coordinate pair (2 floats).
		GLES20.glVertexAttribPointer(mAPosition, 3, GLES20.GL_FLOAT, false, 12, model.getVertexBuffer());
		// a_textureCoords
		GLES20.glEnableVertexAttribArray(mATextureCoords);
		GLES20.glVertexAttribPointer(mATextureCoords, 2, GLES20.GL_FLOAT, false, 8, model.getTextureCoordsBuffer());
		// a_normal
		GLES20.glEnableVertexAttribArray(mANormal);
		GLES20.glVertexAttribPointer(mANormal, 3, GLES20.GL_FLOAT, false, 12, model.getNormalBuffer());

		// u_texture0
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Each model is expected to supply one colour texture and one normal texture; both units
		// are rebound on every draw because other drawers may change them.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, model.getTexture());
		
		// u_texture1
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, model.getNormalTexture());

		// u_texture0
		GLES20.glUniform1i(mTex0, 0);
		// u_texture1
		GLES20.glUniform1i(mTex1, 1);
		
		// u_MVP_Matrix
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
		
		//u_MV_Matrix
		GLES20.glUniformMatrix4fv(mMVMatrixHandle, 1, false, mvMatrix, 0);
		
		//u_sceneAmbientColor
		float[] ambientColor = lights.getAmbientColor();
		// The ambient colour, light direction and light colour are read as three-component arrays,
		// and only the first three entries of each are sent.
		GLES20.glUniform3f(mAmbientLightColor, ambientColor[0], ambientColor[1], ambientColor[2]);
		//u_directionalLightDirection
		float[] lightDir = lights.getDirectionalLight().getDirection();
		GLES20.glUniform3f(mDirectLightDirection, lightDir[0], lightDir[1], lightDir[2]);
		//u_directionalLightColor
		float[] directColor = lights.getDirectionalLight().getColor();
		GLES20.glUniform3f(mDirectionalLightColor, directColor[0], directColor[1], directColor[2]);
		//u_eyePosition
		float[] eye = obj.getScene().getEye().getPosition();
		// The eye position is sent as is, in scene coordinates, for the shader's specular term
		// along with the specular coefficient below.
		GLES20.glUniform3f(mEyePosition, eye[0], eye[1], eye[2]);
		//u_antiEye
		float[] aEye = GLESUitls.normalizeVec3(eye);
		// The eye position is normalized and negated, giving the unit direction from the eye
		// toward the origin: an eye at (0, 0, 10) gives (0, 0, -1).
		GLES20.glUniform3f(mAntiEye, -aEye[0], -aEye[1], -aEye[2]);
		//u_specularCoefficient
		GLES20.glUniform1f(mSpecularCoefficient, model.getSpecularCoefficient());

		// u_lifeTime
		GLES20.glUniform1f(mLifeTime, (obj.getLifeTime() % 1000000f) / 1000.f);
		// u_length
		GLES20.glUniform1f(mULength, uLength);
		// u_XFrom
		GLES20.glUniform1f(mUXFrom, uXFrom);
		// u_waveSize
		GLES20.glUniform1f(mUWaveSize, uWaveSize);
		// u_wavesCount
		GLES20.glUniform1f(mUWavesCount, uWavesCount);
		// u_speed
		GLES20.glUniform1f(mUSpeed, uSpeed * obj.getfParam2());

		// draw
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, model.getTrianglesCount() * 3);

		// unbind
		GLES20.glDisableVertexAttribArray(mAPosition);
		// The three arrays enabled at the start are disabled after the draw, so attribute state
		// does not carry this model's buffers into the next drawer.
		GLES20.glDisableVertexAttribArray(mATextureCoords);
		GLES20.glDisableVertexAttribArray(mANormal);
	}

}
