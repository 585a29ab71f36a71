// Stand-in for the loader's RegisterPayloadHandlersEvent.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /** Client and server run the same mod here, so their versions always match. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
