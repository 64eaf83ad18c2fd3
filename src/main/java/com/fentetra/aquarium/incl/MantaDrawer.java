/*
 * Renders one textured scene object with a vertex program that also takes a per-vertex texture
 * index and a looping time value. init compiles the program and looks up its uniform handles once,
 * and draw reuses them on every call, so init must run before any draw. draw feeds positions,
 * texture indexes and texture coordinates, binds the model's textures to consecutive units,
 * uploads the matrix and time, then issues one triangle-list draw.
 */
package com.fentetra.aquarium.incl;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.objects.IDrawer;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.resources.models.Model;
import com.amaxsoftware.oge.utils.GLESUitls;
import com.amaxsoftware.oge.utils.Matrices;
import com.amaxsoftware.oge.utils.Parameters;
import com.fentetra.aquarium.R;

public class MantaDrawer implements IDrawer {

    private int mProgram;
    private int mMVPMatrixHandle;
    /**
     * Uniform handle for the wrapped time value that draw uploads. Like the other handles, it
     * stays 0 until init runs.
     */
    private int mLifeTime;

    /**
     * These fixed attribute slots match the position of each name in the array given to
     * makeProgram in init.
     */
    private final int mAPosition = 0;
    private final int mATextureCoords = 1;
    private final int mATextureIndex = 2;

    private int mu_texture0;
    private int mu_texture1;

    @Override
    public void draw(SceneObject object) {
        Model model = object.getModel();
        float[] mvpMatrix = Matrices
                .getModelViewProjectionMatrix(object.getModelMatrix(), object.getScene().getViewMatrix(), object.getScene().getProjectionMatrix());

        glUseProgram(mProgram);

        glEnableVertexAttribArray(mAPosition);
        glVertexAttribPointer(mAPosition, 3, GL_FLOAT, false, 3 * 4 /* 3 floats per vertex */, model.getVertexBuffer());

        glEnableVertexAttribArray(mATextureIndex);
        // A single float per vertex selects which bound texture to sample, so the stride is 4
        // bytes.
        glVertexAttribPointer(mATextureIndex, 1, GL_FLOAT, false, 4 ,model.getTextureBuffer());

        glEnableVertexAttribArray(mATextureCoords);
        glVertexAttribPointer(mATextureCoords, 2, GL_FLOAT, false, 2 * 4 /* 2 floats per vertex */,
                model.getTextureCoordsBuffer());

        int[] textures = model.getUsedTextures();

        // Textures go to units 0 to 4 in the model's order, so the model may use at most five; a
        // sixth id would index past this array.
        int[] texturesIndexes = {
                GL_TEXTURE0,
                GL_TEXTURE1,
                GL_TEXTURE2,
                GL_TEXTURE3,
                GL_TEXTURE4
        };

        for (int i = 0; i < textures.length; i++) {
            glActiveTexture(texturesIndexes[i]);
            glBindTexture(GL_TEXTURE_2D, textures[i]);
        }

        // Samplers are pointed at units 0 and 1 only when that many textures exist. Units 2 to 4
        // may be bound, but no sampler uniform is set for them here.
        if (textures.length > 0) {
            glUniform1i(mu_texture0, 0);
        }

        if (textures.length > 1) {
            glUniform1i(mu_texture1, 1);
        }

        // Pass in the combined matrix.
        glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        // Wraps the lifetime at 1,000,000 and divides by 1000, so 1,234,567 becomes 234,567 and
        // the shader receives 234.567.
        glUniform1f(mLifeTime, object.getLifeTime() % 1000000f / 1000);

        // Draw the triangles.
        glDrawArrays(GL_TRIANGLES, 0, model.getTrianglesCount() * 3);

        // Attribute state is global, so the three arrays are switched off again before another
        // drawer runs with a different layout.
        glDisableVertexAttribArray(mAPosition);
        glDisableVertexAttribArray(mATextureIndex);
        glDisableVertexAttribArray(mATextureCoords);
    }

    @Override
    public void init(Context context, OGEContext p_oge_context, Parameters p_parameters) {
        mProgram = GLESUitls.makeProgram(
                context,
                R.raw.shader__manta__vertex,
                R.raw.shader__fish_textured_no_lights__fragment,
                new String[] { "a_position", "a_textureCoords", "a_textureIndex" });

        mMVPMatrixHandle = glGetUniformLocation(mProgram, "u_MVP_Matrix");
        // Each handle lookup is followed by a GL error check labeled with the call that ran.
        GLESUitls.checkGlError("glGetUniformLocation");

        mLifeTime = glGetUniformLocation(mProgram, "u_lifeTime");
        GLESUitls.checkGlError("glGetUniformLocation");

        mu_texture0 = glGetUniformLocation(mProgram, "u_texture0");
        GLESUitls.checkGlError("glGetUniformLocation");

        mu_texture1 = glGetUniformLocation(mProgram, "u_texture1");
        GLESUitls.checkGlError("glGetUniformLocation");
    }
}
