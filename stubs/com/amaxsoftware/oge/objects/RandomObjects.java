// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.objects;

import com.amaxsoftware.oge.OGEContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RandomObjects {

	private final Map<String, Group> groups = new LinkedHashMap<String, Group>();

	public Group getGroup(String name) {
		return groups.get(name);
	}

	public void addGroup(Group group) {
		groups.put(group.name, group);
	}

	public void update(OGEContext ctx) {
		for (Group group : groups.values()) {
			group.update(ctx);
		}
	}

	public static class Group {

		private final String name;
		private final SceneObject prototype;
		private final int count;
		private final long lifeSpan;
		private final List<AObjectConfigurator> configurators = new ArrayList<AObjectConfigurator>();
		private final List<SceneObject> members = new ArrayList<SceneObject>();
		private boolean enabled = true;
		private int made;

		public Group(String name, SceneObject prototype, int count, long lifeSpan) {
			this.name = name;
			this.prototype = prototype;
			this.count = count;
			this.lifeSpan = lifeSpan;
		}

		public List<AObjectConfigurator> getConfigurators() {
			return configurators;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		/** Takes out the members past the life span (ms), then, if enabled, makes new ones up to the count. */
		void update(OGEContext ctx) {
			for (Iterator<SceneObject> it = members.iterator(); it.hasNext();) {
				SceneObject member = it.next();
				if (member.getLifeTime() > lifeSpan) {
					ctx.getObjects().remove(member);
					it.remove();
				}
			}
			while (enabled && members.size() < count) {
				SceneObject member = prototype.getNewInstance(name + "." + made++);
				for (AObjectConfigurator configurator : configurators) {
					configurator.configurate(member, ctx);
				}
				members.add(member);
				ctx.getObjects().add(member);
			}
		}

	}

}
