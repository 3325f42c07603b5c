package rsdriver;

import java.nio.charset.StandardCharsets;

/**
 * Part of the RenderScript driver stand-in: what a script's BitCode class holds in place of its
 * compiled code. Slots are numbered as the script's ScriptC_ binding numbers them.
 */
public interface CompiledScript {
    /** Sets a global: a Cells for an allocation, an Integer, or the bytes of a FieldPacker. */
    void setGlobal(int slot, Object value);

    /** Runs the kernel in that slot for the cell (x, y) of out. */
    default void runKernel(int slot, Cells out, int x, int y) {
        throw new UnsupportedOperationException("no kernel in slot " + slot);
    }

    default void invoke(int slot) {
        throw new UnsupportedOperationException("no invokable in slot " + slot);
    }

    /** What a BitCode class hands its binding: its own name, which the driver loads it by. */
    static byte[] bitCode(Class<? extends CompiledScript> script) {
        return script.getName().getBytes(StandardCharsets.UTF_8);
    }
}
