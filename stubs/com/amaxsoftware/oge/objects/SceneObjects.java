// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SceneObjects {

	private final Map<String, SceneObject> objects = new LinkedHashMap<String, SceneObject>();
	private final List<SceneObject> addStack = new ArrayList<SceneObject>();

	public SceneObject get(String name) {
		return objects.get(name);
	}

	public Collection<SceneObject> getAll() {
		return objects.values();
	}

	public void add(SceneObject object) {
		objects.put(object.getName(), object);
	}

	public void remove(SceneObject object) {
		objects.remove(object.getName());
	}

	public void addObjectToAddStack(SceneObject object) {
		addStack.add(object);
	}

	public void update(long elapsed) {
		for (SceneObject object : addStack) {
			add(object);
		}
		addStack.clear();
		for (SceneObject object : objects.values()) {
			object.step(elapsed);
		}
	}

}
