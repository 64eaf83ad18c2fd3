/*
 * Runs the wallpaper with a GLES20 shadow that records, for each program, its shader source and
 * the names bound in it, and records the program used at each draw. It checks which drawer each
 * spawned group gets and how many objects spawn. It checks that fish move and music plays, and
 * that one frame draws every object once with its drawer's program, in object order. It also
 * checks that turning a group's setting off stops its spawning and turning it on restarts it.
 * Last, it checks that every attribute or uniform name a drawer binds or looks up is declared in
 * its program's shaders.
 */
package com.fentetra.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;

import com.amaxsoftware.lwpsengine.settings.items.CheckBoxItem;
import com.amaxsoftware.oge.objects.SceneObject;
import com.fentetra.aquarium.incl.FishDrawer;
import com.fentetra.aquarium.incl.FishDrawerV2;
import com.fentetra.aquarium.incl.MantaDrawer;
import com.fentetra.aquarium.incl.WaterSpriteDrawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.RecordingGLES20.class)
public class WallpaperTest {

	/** GL as a record: the shader sources of each program, the names bound in it, the programs drawn with. */
	@Implements(GLES20.class)
	public static class RecordingGLES20 {
		/**
		 * One counter numbers both shaders and programs, so no shader and program share an id.
		 * Neither lastId nor program is cleared between tests.
		 */
		static int lastId;
		static int program;
		/**
		 * Holds the source for each shader id, and for each program id the sources of its attached
		 * shaders joined in attach order.
		 */
		static Map<Integer, String> sources = new HashMap<Integer, String>();
		/**
		 * Holds, for each program, every name bound as an attribute or looked up as a uniform, in
		 * call order with repeats kept.
		 */
		static Map<Integer, List<String>> names = new HashMap<Integer, List<String>>();
		/**
		 * Holds the program in use at each draw call, in call order.
		 */
		static List<Integer> draws = new ArrayList<Integer>();

		@Implementation
		protected static int glCreateShader(int type) {
			// The shader type is ignored; only a fresh id matters.
			return ++lastId;
		}

		@Implementation
		protected static int glCreateProgram() {
			return ++lastId;
		}

		@Implementation
		protected static void glShaderSource(int shader, String source) {
			sources.put(shader, source);
		}

		@Implementation
		protected static void glAttachShader(int program, int shader) {
			// The first attach stores the shader's source, and later ones append to it. Map.merge
			// throws a NullPointerException for a shader with no source yet, so sources must be
			// set before attaching.
			sources.merge(program, sources.get(shader), String::concat);
		}

		@Implementation
		protected static void glBindAttribLocation(int program, int index, String name) {
			names.computeIfAbsent(program, p -> new ArrayList<String>()).add(name);
		}

		@Implementation
		protected static int glGetUniformLocation(int program, String name) {
			// A uniform lookup is recorded like a bound attribute, so the declaration check covers
			// uniforms too. The location returned is always 1, never GL's -1 for an unknown name.
			glBindAttribLocation(program, 0, name);
			return 1;
		}

		@Implementation
		protected static void glUseProgram(int used) {
			program = used;
		}

		@Implementation
		protected static void glDrawArrays(int mode, int first, int count) {
			// Mode, first and count are ignored; only the program that drew is kept.
			draws.add(program);
		}
	}

	@Before
	public void newProcess() throws ReflectiveOperationException {
		WallpaperHost.reset();
		// draws is not cleared here. The test that reads it clears it right before the frame it
		// measures.
		RecordingGLES20.sources.clear();
		RecordingGLES20.names.clear();
	}

	@Test
	public void wallpaperSpawnsItsGroupsAndDrawsEachObjectByItsDrawer() throws ReflectiveOperationException {
		WallpaperHost host = new WallpaperHost();
		// 2000 ms of frames lets the groups spawn before they are counted.
		host.run(2000);
		assertTrue(host.ctx().getObjects().get("bg").getModelDrawer() instanceof WaterSpriteDrawer);
		assertEquals(8, host.named("fish.").size());
		for (SceneObject fish : host.named("fish.")) {
			assertTrue(fish.getModelDrawer() instanceof FishDrawerV2 && fish.isTouchable());
			assertEquals(1, fish.getfParam2(), 0);
			assertEquals(.5, fish.getSize()[1], 0);
		}
		// get(1) needs at least two sharks and at least two mantas.
		assertTrue(host.named("sharks.").get(1).getModelDrawer() instanceof FishDrawer);
		assertTrue(host.named("mantas.").get(1).getModelDrawer() instanceof MantaDrawer);
		assertEquals(12, host.named("bubbles.").size());
		// A fish swimming left must lose more than 0.15 of x in one second.
		SceneObject fish = host.named("fish.left.").get(0);
		float x = fish.getPosition()[0];
		host.run(1000);
		assertTrue(fish.getPosition()[0] < x - .15);
		assertTrue(host.ctx().getMusicPlayer().getPlayer().isPlaying());

		RecordingGLES20.draws.clear();
		// Frames come every 33 ms, so exactly one frame runs in this window. Each object must be
		// drawn once, in getAll order, with the program its drawer made, and a failure names the
		// object.
		host.run(33);
		List<SceneObject> objects = new ArrayList<SceneObject>(host.ctx().getObjects().getAll());
		assertEquals(objects.size(), RecordingGLES20.draws.size());
		for (int i = 0; i < objects.size(); i++) {
			assertEquals(objects.get(i).getName(), programOf(objects.get(i)), (int) RecordingGLES20.draws.get(i));
		}
	}

	/** The program that the object's drawer made and keeps. */
	private static int programOf(SceneObject object) throws ReflectiveOperationException {
		// getDeclaredField looks only at the drawer's own class, so a drawer that inherits
		// mProgram from a superclass makes this throw NoSuchFieldException.
		java.lang.reflect.Field field = object.getModelDrawer().getClass().getDeclaredField("mProgram");
		field.setAccessible(true);
		return field.getInt(object.getModelDrawer());
	}

	@Test
	public void aDisabledGroupSpawnsNone() {
		WallpaperHost host = new WallpaperHost();
		((CheckBoxItem) API.getSettings(host.service).getSettingsItemByKey("sharks.enabled")).updateState(false);
		// With sharks.enabled set off in memory, 1000 ms of frames spawn no shark, while the
		// mantas still spawn two.
		host.run(1000);
		assertEquals(0, host.named("sharks.").size());
		assertEquals(2, host.named("mantas.").size());
		((CheckBoxItem) API.getSettings(host.service).getSettingsItemByKey("sharks.enabled")).updateState(true);
		// Turned back on, the sharks group fills again within 100 ms.
		host.run(100);
		assertEquals(2, host.named("sharks.").size());
	}

	@Test
	public void eachDrawersShadersDeclareWhatItBinds() {
		// Creating the host creates the surface, which builds the programs, so no frame is needed.
		new WallpaperHost();
		// Seven programs bound or looked up at least one name.
		assertEquals(7, RecordingGLES20.names.size());
		RecordingGLES20.names.forEach((program, names) -> {
			for (String name : names) {
				// (?s) lets .* cross lines. A declaration must read the keyword, one type word,
				// the name and a semicolon, with single spaces. So "uniform mat4 uMVP;" passes,
				// while "uniform highp mat4 uMVP;" or an array declaration would fail.
				assertTrue(name, RecordingGLES20.sources.get(program).matches("(?s).*\\b(attribute|uniform) \\w+ " + name + ";.*"));
			}
		});
	}

}
