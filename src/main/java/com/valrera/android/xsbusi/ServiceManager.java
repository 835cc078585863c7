package com.valrera.android.xsbusi;

import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.android.xsbusi.service.RedPacketServiceV3;
import com.valrera.android.xsbusi.service.TimeService;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each service, made on its first use.
 */
public class ServiceManager {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    /**
     * Starts the services afresh and has those that hold a config load it from the server.
     */
    public static synchronized void init() {
        services.clear();
        getService(InitConfigService.class).updateConfig(null);
        getService(RedPacketServiceV3.class).updateConfig(null);
        getService(GameDataService.class).updateConfig(null);
        getService(TimeService.class).updateConfig(null);
    }
}
