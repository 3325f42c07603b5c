package mono.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Xamarin.Android's TypeManager. The real one creates the managed peer of a Java
 * object; with no Mono runtime here it remembers each activation, so a run can show which managed
 * constructor would have been chosen.
 */
public class TypeManager {
    public static final List<Activation> activations = new ArrayList<>();

    public static class Activation {
        public final String typeName;
        public final String signature;
        public final Object instance;
        public final Object[] parameterList;

        Activation(String typeName, String signature, Object instance, Object[] parameterList) {
            this.typeName = typeName;
            this.signature = signature;
            this.instance = instance;
            this.parameterList = parameterList;
        }
    }

    public static void Activate(String typeName, String signature, Object instance, Object[] parameterList) {
        activations.add(new Activation(typeName, signature, instance, parameterList));
    }
}
