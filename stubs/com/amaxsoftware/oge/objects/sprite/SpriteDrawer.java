// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.objects.sprite;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.objects.IDrawer;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.resources.models.Model;
import com.amaxsoftware.oge.utils.GLESUitls;
import com.amaxsoftware.oge.utils.Matrices;
import com.amaxsoftware.oge.utils.Parameters;

public class SpriteDrawer implements IDrawer {

	private static final String VERTEX = "uniform mat4 u_MVP_Matrix; attribute vec3 a_position; attribute vec2 a_textureCoord;"
			+ " varying vec2 v_textureCoord; void main() { v_textureCoord = a_textureCoord; gl_Position = u_MVP_Matrix * vec4(a_position, 1.0); }";
	private static final String FRAGMENT = "precision mediump float; uniform sampler2D u_texture; varying vec2 v_textureCoord;"
			+ " void main() { gl_FragColor = texture2D(u_texture, v_textureCoord); }";

	private int mProgram;
	private int mvpMatrixHandle;
	private int textureHandle;

	@Override
	public void init(Context context, OGEContext ogeContext, Parameters parameters) {
		mProgram = GLESUitls.makeProgram(VERTEX, FRAGMENT, new String[] {"a_position", "a_textureCoord"});
		mvpMatrixHandle = glGetUniformLocation(mProgram, "u_MVP_Matrix");
		textureHandle = glGetUniformLocation(mProgram, "u_texture");
	}

	@Override
	public void draw(SceneObject object) {
		Model model = object.getModel();
		float[] mvpMatrix = Matrices.getModelViewProjectionMatrix(object.getModelMatrix(),
				object.getScene().getViewMatrix(), object.getScene().getProjectionMatrix());
		glUseProgram(mProgram);
		glEnableVertexAttribArray(0);
		glVertexAttribPointer(0, 3, GL_FLOAT, false, 12, model.getVertexBuffer());
		glEnableVertexAttribArray(1);
		glVertexAttribPointer(1, 2, GL_FLOAT, false, 8, model.getTextureCoordsBuffer());
		glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
		glActiveTexture(GL_TEXTURE0);
		glBindTexture(GL_TEXTURE_2D, ((Sprite) object).getTexture());
		glUniform1i(textureHandle, 0);
		glDrawArrays(GL_TRIANGLES, 0, model.getTrianglesCount() * 3);
		glDisableVertexAttribArray(0);
		glDisableVertexAttribArray(1);
	}

}
