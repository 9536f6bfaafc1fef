// Stand-in for the Bukkit API: services that plugins offer each other, such as an economy.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> services = new HashMap<>();

	public <T> void register(Class<T> service, T provider) { services.put(service, provider); }

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		T provider = service.cast(services.get(service));
		return provider == null ? null : new RegisteredServiceProvider<>(provider);
	}
}
