package mono.android;

/**
 * Stand-in for Xamarin.Android's IGCUserPeer: the Mono runtime's garbage collector asks each Java
 * peer to hold on to, and later let go of, the Java objects its managed peer refers to.
 */
public interface IGCUserPeer {
    void monodroidAddReference(Object reference);

    void monodroidClearReferences();
}
