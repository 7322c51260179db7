// Stand-in for the Bukkit API (the real one cannot be had here): loads a plug-in jar through its plugin.yml,
// enables and disables it, and calls the @EventHandler methods of its listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final File pluginsFolder;
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	public PluginManager(Server server, File pluginsFolder) {
		this.server = server;
		this.pluginsFolder = pluginsFolder;
	}

	/**
	 * Reads plugin.yml from the jar, creates its main class in a class loader of its own, gives it its data
	 * folder (plugins/<name>) and registers its commands.
	 */
	public Plugin loadPlugin(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if (yml == null) throw new IllegalArgumentException(jar + " holds no plugin.yml");
		PluginDescriptionFile description;
		try (InputStream in = yml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.initialize(server, description, new File(pluginsFolder, description.getName()), loader);
		addPlugin(plugin);
		for (String command : description.getCommands()) server.registerCommand(new PluginCommand(command, plugin));
		return plugin;
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) return;
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable e) {
			server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), e);
			disablePlugin(plugin);
		}
	}

	/** Disables the plug-in, then cancels its tasks and drops its listeners. */
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable e) {
			server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getName(), e);
		}
		server.getScheduler().cancelTasks(plugin);
		handlers.removeIf(h -> h.plugin == plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.getAnnotation(EventHandler.class) != null && m.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, m));
			}
		}
		handlers.sort(Comparator.comparing(h -> h.method.getAnnotation(EventHandler.class).priority()));
	}

	/** Calls every handler of the event's type, from the lowest priority up; a failing handler is logged. */
	public void callEvent(Event event) {
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				server.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to "
						+ h.plugin.getDescription().getName(), cause);
			}
		}
	}
}
