// Stand-in of the Bukkit host, see README.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.Yaml;

/**
 * The host's part and no more: loads plugin.yml from the class path, creates its main class, calls
 * onEnable, runs the console lines read from standard input with one tick after each, then onDisable.
 */
public class StandInServer implements Server, PluginManager {
	private final Logger logger = Logger.getLogger("Server");
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, CraftPlayer> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final Map<Long, List<Runnable>> tasks = new HashMap<>();
	private long tick;
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; server.tick()) {
			try {
				server.handle(line);
			} catch (RuntimeException ex) {
				System.out.println(ex);
			}
		}
		server.plugin.onDisable();
	}

	public StandInServer() {
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, () -> name);
		}
		Bukkit.setServer(this);
	}

	public void start() throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand((String) name));
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** Handles one console line; the tick that follows it is the caller's. */
	public void handle(String line) {
		String[] a = line.trim().split(" +");
		CraftPlayer p = getPlayer(a.length > 1 ? a[1] : "");
		switch (a[0]) {
		case "join":
			players.put(a[1], p = new CraftPlayer(a[1], new Location(worlds.get("world"), 0, 64, 0, 0, 0)));
			fire(new PlayerJoinEvent(p));
			return;
		case "op":
			p.op = true;
			return;
		case "tp":
			p.teleport(new Location(getWorld(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]),
					a.length > 7 ? Float.parseFloat(a[6]) : 0, a.length > 7 ? Float.parseFloat(a[7]) : 0));
			return;
		case "effect":
			p.addPotionEffect(new PotionEffect(PotionEffectType.valueOf(a[2])));
			return;
		case "kill":
			p.setHealth(0);
			p.dead = true;
			System.out.println(a[1] + " died");
			fire(new PlayerDeathEvent(p));
			return;
		}
		CraftPlayer sender = getPlayer(a[0]);
		if (sender != null && line.contains("/")) {
			dispatch(sender, line.substring(line.indexOf('/') + 1).split(" +"));
		} else {
			dispatch(console, a);
		}
	}

	private void dispatch(CommandSender sender, String[] a) {
		PluginCommand command = commands.get(a[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, a[0], Arrays.copyOfRange(a, 1, a.length));
		}
	}

	/** One server tick passes: the tasks due on it run. */
	public void tick() {
		List<Runnable> due = tasks.remove(++tick);
		if (due != null) {
			due.forEach(Runnable::run);
		}
	}

	public void schedule(Runnable task, long delay) {
		tasks.computeIfAbsent(tick + delay, t -> new ArrayList<>()).add(task);
	}

	private void fire(Object event) {
		// Handlers run in registration order, whereas Bukkit orders them by EventPriority.
		handlers.forEach((method, listener) -> {
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(listener, event);
				} catch (ReflectiveOperationException ex) {
					throw new RuntimeException(ex);
				}
			}
		});
	}

	/**
	 * The plugin argument is ignored; Bukkit's registerEvents throws when the plugin is not
	 * enabled.
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned, whereas Bukkit also registers handler methods that a
		// class declares non-public.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	/**
	 * This is an exact, case-sensitive lookup; Bukkit's getPlayer also matches a name ignoring
	 * case or by prefix.
	 */
	public CraftPlayer getPlayer(String name) {
		return players.get(name);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public World getWorld(String name) {
		if (name == null) {
			throw new IllegalArgumentException("Name cannot be null");
		}
		return worlds.get(name);
	}

	/**
	 * Unlike Bukkit's command map, this does not lowercase the name, so a mixed-case name is not
	 * found.
	 */
	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
