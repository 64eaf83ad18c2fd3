// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.configuration;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.Scene;
import com.amaxsoftware.oge.lights.Lights;
import com.amaxsoftware.oge.objects.IDrawer;
import com.amaxsoftware.oge.objects.RandomConfigurator;
import com.amaxsoftware.oge.objects.RandomObjects;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.objects.sprite.Sprite;
import com.amaxsoftware.oge.resources.Resources;
import com.amaxsoftware.oge.resources.models.Model;
import com.amaxsoftware.oge.utils.Parameters;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the scene's plain XML assets. Context: eye, lights, projection, track. Resources: drawer, texture,
 * model, object and sprite prototypes. Scene: sprite, group with its random configurators.
 */
public class ConfigurationReader {

	private final OGEContext ctx;
	private final Scene scene;
	private final Resources resources;

	public ConfigurationReader(OGEContext ctx) {
		this.ctx = ctx;
		scene = ctx.getScene();
		resources = ctx.getResources();
	}

	public void readContextConfigurationFromAssets(String assetName) {
		for (Element e : read(assetName)) {
			switch (e.getTagName()) {
			case "eye":
				scene.setEye(floats(e, "position"), floats(e, "center"), floats(e, "up"));
				break;
			case "lights":
				Lights lights = scene.getLights();
				System.arraycopy(floats(e, "ambient"), 0, lights.getAmbientColor(), 0, 3);
				System.arraycopy(floats(e, "direction"), 0, lights.getDirectionalLight().getDirection(), 0, 3);
				System.arraycopy(floats(e, "color"), 0, lights.getDirectionalLight().getColor(), 0, 3);
				break;
			case "projection":
				scene.setProjection(floats(e, "fovy")[0], floats(e, "near")[0], floats(e, "far")[0]);
				break;
			case "track":
				ctx.getMusicPlayer().addTrack(e.getAttribute("name"), e.getAttribute("file"));
				break;
			}
		}
	}

	public void readResourcesConfigurationFromAssets(String assetName) {
		try {
			for (Element e : read(assetName)) {
				String name = e.getAttribute("name");
				switch (e.getTagName()) {
				case "drawer":
					IDrawer drawer = (IDrawer) Class.forName(e.getAttribute("class")).getDeclaredConstructor().newInstance();
					resources.addDrawer(name, drawer, parameters(e));
					break;
				case "texture":
					resources.loadTexture(name, e.getAttribute("file"));
					break;
				case "model":
					int normalTexture = e.hasAttribute("normalTexture") ? resources.getTexture(e.getAttribute("normalTexture")) : 0;
					float specular = e.hasAttribute("specular") ? floats(e, "specular")[0] : 0;
					resources.addModel(name, new Model(new int[] {resources.getTexture(e.getAttribute("texture"))}, normalTexture, specular));
					break;
				case "object":
					resources.addObjectPrototype(new SceneObject(name, scene, resources.getModel(e.getAttribute("model")),
							resources.getDrawer(e.getAttribute("drawer")), floats(e, "size")));
					break;
				case "sprite":
					resources.addObjectPrototype(sprite(e));
					break;
				}
			}
		} catch (ReflectiveOperationException | java.io.IOException ex) {
			throw new IllegalStateException("cannot read " + assetName, ex);
		}
	}

	public void readSceneConfigurationFromAssets(String assetName) {
		for (Element e : read(assetName)) {
			if (e.getTagName().equals("sprite")) {
				ctx.getObjects().add(sprite(e));
			} else if (e.getTagName().equals("group")) {
				RandomObjects.Group group = new RandomObjects.Group(e.getAttribute("name"),
						resources.getObjectPrototype(e.getAttribute("prototype")),
						Integer.parseInt(e.getAttribute("count")), Long.parseLong(e.getAttribute("lifeSpan")));
				for (Element configurator : children(e)) {
					group.getConfigurators().add(new RandomConfigurator(parameters(configurator), ctx));
				}
				ctx.getRandomObjects().addGroup(group);
			}
		}
	}

	public void readResourcesScenePair(String name) {
		readResourcesConfigurationFromAssets(name + "_resources.xml");
		readSceneConfigurationFromAssets(name + "_scene.xml");
	}

	private Sprite sprite(Element e) {
		IDrawer drawer = e.hasAttribute("drawer") ? resources.getDrawer(e.getAttribute("drawer"))
				: resources.getDefaultDrawer(Resources.EDefaultDrawers.SPRITE);
		Sprite sprite = new Sprite(e.getAttribute("name"), scene, resources.getTexture(e.getAttribute("texture")), drawer, floats(e, "size"));
		if (e.hasAttribute("position")) {
			sprite.setPosition(floats(e, "position"));
		}
		return sprite;
	}

	private static float[] floats(Element e, String attribute) {
		return Parameters.parseFloats(e.getAttribute(attribute));
	}

	private static Parameters parameters(Element e) {
		Parameters parameters = new Parameters();
		NamedNodeMap attributes = e.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			parameters.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		return parameters;
	}

	private List<Element> read(String assetName) {
		try (InputStream in = ctx.getContext().getAssets().open(assetName)) {
			return children(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (Exception ex) {
			throw new IllegalStateException("cannot read " + assetName, ex);
		}
	}

	private static List<Element> children(Element parent) {
		List<Element> elements = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				elements.add((Element) nodes.item(i));
			}
		}
		return elements;
	}

}
