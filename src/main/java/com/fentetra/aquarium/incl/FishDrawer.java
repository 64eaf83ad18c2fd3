/*
 * Draws a textured, unlit model with a shader program whose uniforms animate a wave along the
 * body. init compiles the program once with attributes at fixed locations 0 to 2 and looks up each
 * uniform; draw then, for each object, feeds positions, a per-vertex texture index and texture
 * coordinates, binds the model's textures, and passes the MVP matrix, the object's life time and
 * five wave parameters held in fields with setters. Being GL calls, init must run on the rendering
 * thread with a current context before any draw.
 */
package com.fentetra.aquarium.incl;

import android.content.Context;
import android.opengl.GLES20;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.objects.IDrawer;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.resources.models.Model;
import com.amaxsoftware.oge.utils.GLESUitls;
import com.amaxsoftware.oge.utils.Matrices;
import com.amaxsoftware.oge.utils.Parameters;
import com.fentetra.aquarium.R;

public class FishDrawer implements IDrawer {

	private int mProgram;
	/**
	 * Fixed attribute locations; they must match the order of names passed to makeProgram in init.
	 */
	private final int mAPosition;
	private final int mATextureCoords;
	private final int mATextureIndex;
	private int mMVPMatrixHandle;
	private int mu_texture0;
	private int mu_texture1;
	private int mLifeTime;
	private int mULength;
	private int mUXFrom;
	private int mUWaveSize;
	private int mUWavesCount;
	private int mUSpeed;

	/**
	 * Wave parameters sent to the shader on each draw, so a change through a setter shows from the
	 * next draw on; none is range-checked.
	 */
	private float uSpeed = 3f;
	private float uWavesCount = 3f;
	private float uLength = 1f;
	private float uXFrom = .5f;
	private float uWaveSize = .08f;

	public FishDrawer() {
		mAPosition = 0;
		mATextureCoords = 1;
		mATextureIndex = 2;
	}

	@Override
	public void init(Context ctx, OGEContext ogeCtx, Parameters params) {
		// Names are listed in the order of the fixed locations: a_position 0, a_textureCoords 1,
		// a_textureIndex 2.
		mProgram = GLESUitls.makeProgram(ctx, R.raw.shader__fish_textured_no_lights__vertex, R.raw.shader__fish_textured_no_lights__fragment, new String[] {"a_position",
				"a_textureCoords", "a_textureIndex"});

		// Each lookup is followed by an error check; a uniform the shader does not use gives
		// location -1, which the later glUniform calls silently ignore.
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVP_Matrix");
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

		mu_texture0 = GLES20.glGetUniformLocation(mProgram, "u_texture0");
		GLESUitls.checkGlError("glGetUniformLocation");
		mu_texture1 = GLES20.glGetUniformLocation(mProgram, "u_texture1");
		GLESUitls.checkGlError("glGetUniformLocation");
	}

	@Override
	public void draw(SceneObject obj) {

		// The life time sent to the shader wraps at 1,000,000 and is divided by 1000, so a life
		// time of 1,234,567 becomes 234.567 and the wave phase restarts each wrap.
		Model model = obj.getModel();

		// Get the model, view and projection matrices
		float[] mvpMatrix = Matrices.getModelViewProjectionMatrix(obj.getModelMatrix(), obj.getScene().getViewMatrix(), obj.getScene().getProjectionMatrix());

		// prep program
		GLES20.glUseProgram(mProgram);

		// a_position
		GLES20.glEnableVertexAttribArray(mAPosition);
		// Buffers are tightly packed: 12 bytes per position (3 floats), 4 per texture index (1
		// float), 8 per coordinate pair (2 floats).
		GLES20.glVertexAttribPointer(mAPosition, 3, GLES20.GL_FLOAT, false, 12, model.getVertexBuffer());
		// a_textureIndex
		GLES20.glEnableVertexAttribArray(mATextureIndex);
		GLES20.glVertexAttribPointer(mATextureIndex, 1, GLES20.GL_FLOAT, false, 4, model.getTextureBuffer());
		// a_textureCoords
		GLES20.glEnableVertexAttribArray(mATextureCoords);
		GLES20.glVertexAttribPointer(mATextureCoords, 2, GLES20.GL_FLOAT, false, 8, model.getTextureCoordsBuffer());

		// u_texture
		int[] textures = model.getUsedTextures();
		// Texture i is bound to unit i, and the table covers at most five textures per model.
		int[] texIds = new int[] {GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE2, GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE4};
		for (int i = 0; i < textures.length; i++) {
			GLES20.glActiveTexture(texIds[i]);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
		}

		// Only units 0 and 1 are handed to the shader as samplers; a model with no textures sets
		// neither, and a third or later texture stays bound but unused by name.
		if (textures.length > 0) {
			GLES20.glUniform1i(mu_texture0, 0);
		}
		if (textures.length > 1) {
			GLES20.glUniform1i(mu_texture1, 1);
		}

		// u_MVP_Matrix
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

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
		GLES20.glUniform1f(mUSpeed, uSpeed);

		// draw
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, model.getTrianglesCount() * 3);

		// unbind
		GLES20.glDisableVertexAttribArray(mAPosition);
		// All three arrays enabled at the start are disabled again, so attribute state does not
		// carry this model's buffers into the next drawer.
		GLES20.glDisableVertexAttribArray(mATextureIndex);
		GLES20.glDisableVertexAttribArray(mATextureCoords);
	}

	public float getuSpeed() {
		return uSpeed;
	}

	/**
	 * The value goes straight to u_speed on the next draw with no scaling by the object.
	 */
	public void setuSpeed(float uSpeed) {
		this.uSpeed = uSpeed;
	}

	public float getuWavesCount() {
		return uWavesCount;
	}

	public void setuWavesCount(float uWavesCount) {
		this.uWavesCount = uWavesCount;
	}

	public float getuLength() {
		return uLength;
	}

	public void setuLength(float uLength) {
		this.uLength = uLength;
	}

	public float getuXFrom() {
		return uXFrom;
	}

	public void setuXFrom(float uXFrom) {
		this.uXFrom = uXFrom;
	}

	public float getuWaveSize() {
		return uWaveSize;
	}

	public void setuWaveSize(float uWaveSize) {
		this.uWaveSize = uWaveSize;
	}

}
