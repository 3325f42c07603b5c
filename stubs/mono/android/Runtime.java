package mono.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Xamarin.Android's mono.android.Runtime. The real one binds each native method of a
 * Java callable wrapper to a managed handler; here it remembers, for each registered class, its
 * managed type and handler table, and records which handler of that table ran.
 */
public class Runtime {
    public static final Map<Class<?>, String> managedTypes = new HashMap<>();
    private static final Map<Class<?>, String> methodTables = new HashMap<>();
    public static final List<String> handlersRun = new ArrayList<>();

    public static void register(String managedType, Class<?> nativeClass, String methods) {
        managedTypes.put(nativeClass, managedType);
        methodTables.put(nativeClass, methods);
    }

    /**
     * Records the handler that the registered table of nativeClass binds nativeMethod to; each
     * table line reads name:signature:handler.
     */
    static void handlerRan(Class<?> nativeClass, String nativeMethod) {
        for (String line : methodTables.get(nativeClass).split("\n")) {
            String[] fields = line.split(":");
            if (fields[0].equals(nativeMethod)) {
                handlersRun.add(fields[2]);
                return;
            }
        }
        throw new IllegalStateException(nativeMethod + " is not registered for " + nativeClass.getName());
    }
}
