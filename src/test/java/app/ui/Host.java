/*
 * The fake context's getServiceReferences hands out a new mock reference for each lookup and
 * remembers the requested type name for it. getService maps the reference back to that name and
 * returns the preset service or a lazily made deep mock. InternalPlatform is started before
 * ApplicationPlugin, both on the same context.
 */
package app.ui;

import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.internal.preferences.PreferencesService;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.equinox.log.ExtendedLogService;
import org.eclipse.equinox.log.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Starts the Eclipse runtime and the plug-in outside OSGi: the framework's BundleContext, Bundle and
 * services are Mockito mocks, the preferences service is the real one (in memory). The plug-in's log
 * ends in {@link #logger}.
 */
public final class Host {

	public static final Logger logger = mock(Logger.class);

	private Host() {
	}

	/**
	 * Because the method is synchronized and checks the instance first, a call made while
	 * ApplicationPlugin.getInstance() is non-null returns without starting anything.
	 */
	public static synchronized void start() throws Exception {
		if (ApplicationPlugin.getInstance() != null) {
			return;
		}
		Map<String, Object> services = new HashMap<>();
		services.put(IPreferencesService.class.getName(), PreferencesService.getDefault());
		ExtendedLogService logService = mock(ExtendedLogService.class);
		// Any bundle with any logger name gets the same mock Logger, so tests verify log calls on
		// Host.logger.
		when(logService.getLogger(org.mockito.ArgumentMatchers.any(Bundle.class), org.mockito.ArgumentMatchers.anyString())).thenReturn(logger);
		services.put(ExtendedLogService.class.getName(), logService);
		// With RETURNS_MOCKS, unstubbed bundle calls return empty values or mocks where Mockito
		// can make them, instead of null.
		Bundle bundle = mock(Bundle.class, RETURNS_MOCKS);
		when(bundle.getSymbolicName()).thenReturn("app.ui");
		when(bundle.getState()).thenReturn(Bundle.ACTIVE);
		Map<ServiceReference<?>, String> references = new HashMap<>();
		// A single default answer that dispatches on the method name covers the Class and the
		// String overloads alike, without stubbing each one.
		BundleContext context = mock(BundleContext.class, invocation -> {
			switch (invocation.getMethod().getName()) {
			case "getBundle":
				return bundle;
			case "getServiceReferences":
				Object type = invocation.getArgument(0);
				if (type == null) {
					return null;
				}
				ServiceReference<?> reference = mock(ServiceReference.class);
				// The type name is recorded whether the caller passed a Class or a String.
				references.put(reference, type instanceof Class ? ((Class<?>) type).getName() : (String) type);
				// The Class overload of getServiceReferences returns a Collection and the String
				// overload an array, so the result's shape follows the argument.
				return type instanceof Class ? List.of(reference) : new ServiceReference[] { reference };
			case "getService":
				String name = references.get(invocation.getArgument(0));
				// An unknown reference gives null. A name not yet in the map gets a RETURNS_MOCKS
				// mock of that class, made once and reused on later lookups.
				return name == null ? null : services.computeIfAbsent(name, Host::mockOf);
			default:
				return RETURNS_MOCKS.answer(invocation);
			}
		});
		InternalPlatform.getDefault().start(context);
		new ApplicationPlugin().start(context);
	}

	private static Object mockOf(String className) {
		try {
			return mock(Class.forName(className), RETURNS_MOCKS);
		} catch (ClassNotFoundException e) {
			// A service whose class is not on the test class path stops start with an unchecked
			// exception.
			throw new IllegalStateException(e);
		}
	}
}
