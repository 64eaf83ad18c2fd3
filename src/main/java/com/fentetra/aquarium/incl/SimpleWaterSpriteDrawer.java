/*
 * Draws a sprite with a water shader that reads one texture, a looping time value and the sprite's
 * size. init builds the program from the shared water vertex shader and the simple water fragment
 * shader and stores the uniform handles. draw reuses those handles, so init must be called first.
 * Each draw binds two vertex arrays, uploads the matrix, texture unit, time and size, draws the
 * triangles, then turns the arrays off again.
 */
package com.fentetra.aquarium.incl;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.objects.IDrawer;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.objects.sprite.Sprite;
import com.amaxsoftware.oge.resources.models.Model;
import com.amaxsoftware.oge.utils.GLESUitls;
import com.amaxsoftware.oge.utils.Matrices;
import com.amaxsoftware.oge.utils.Parameters;
import com.fentetra.aquarium.R;

public class SimpleWaterSpriteDrawer implements IDrawer {

    /**
     * The program and uniform handles keep their default of 0 until init fills them in.
     */
    private int mProgram;
    private int mMVPMatrixHandle;
    private int mTextureHandle;

    private int mResolution;
    private int mLifeTime;

    /**
     * Slots 0 and 1 follow the order of the names passed to makeProgram.
     */
    private final int mAPosition = 0;
    private final int mATextureCoords = 1;

    @Override
    public void draw(SceneObject sceneObject) {
        Model model = sceneObject.getModel();
        float[] modelMatrix = sceneObject.getModelMatrix();
        float[] projectionMatrix = sceneObject.getScene().getProjectionMatrix();
        float[] mvpMatrix = Matrices
                .getModelViewProjectionMatrix(modelMatrix, sceneObject.getScene().getViewMatrix(), projectionMatrix);

        // Use this program
        glUseProgram(mProgram);

        // Prepare data
        glEnableVertexAttribArray(mAPosition);
        glVertexAttribPointer(mAPosition, 3, GL_FLOAT, false, 3 * 4 /* 3 floats per vertex */, model.getVertexBuffer());
        glEnableVertexAttribArray(mATextureCoords);
        glVertexAttribPointer(mATextureCoords, 2, GL_FLOAT, false, 2 * 4 /* 2 floats per vertex */,
                model.getTextureCoordsBuffer());

        // Pass in the modelviewproject matrix
        glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        glActiveTexture(GL_TEXTURE0);
        // This cast means only Sprite objects can be given to this drawer; any other object throws
        // ClassCastException.
        glBindTexture(GL_TEXTURE_2D, ((Sprite) sceneObject).getTexture());
        glUniform1i(mTextureHandle, 0);

        // The lifetime wraps every 50,000, so the shader sees a value from 0 to 49.999. For
        // example, 123,456 becomes 23,456, which is sent as 23.456.
        int time = (int) (sceneObject.getLifeTime() % 50000);
        glUniform1f(mLifeTime, ((float) time) / 1000);

        // The object's first two size values are sent as the shader's resolution.
        glUniform2f(mResolution, sceneObject.getSize()[0], sceneObject.getSize()[1]);

        // Draw the model.
        glDrawArrays(GL_TRIANGLES, 0, model.getTrianglesCount() * 3);

        // Disable vertex array
        glDisableVertexAttribArray(mAPosition);
        glDisableVertexAttribArray(mATextureCoords);
    }

    @Override
    public void init(Context context, OGEContext p_oge_context, Parameters p_parameters) {
        mProgram = GLESUitls.makeProgram(
                context,
                R.raw.water_sprite_shader_vertex, R.raw.water_sprite_shader_fragment_simple,
                new String[] { "a_position", "a_textureCoord" });

        mMVPMatrixHandle = glGetUniformLocation(mProgram, "u_MVP_Matrix");
        // No error check follows these lookups. If the shader lacks a name, the lookup returns -1,
        // and GL silently ignores uniform uploads to -1.
        mTextureHandle = glGetUniformLocation(mProgram, "texture");
        mLifeTime = glGetUniformLocation(mProgram, "lifeTime");
        mResolution = glGetUniformLocation(mProgram, "iResolution");
    }
}
