/*
 * Hands the text of the shared StringBuilder, read only when run, to transport.h through z0_2.h.g,
 * with true.
 */
package subchannel;

import subchannel.z_2;

public class MessageRunnable implements Runnable {
    public final z_2 transport;
    public final StringBuilder messageBuilder;

    public MessageRunnable(z_2 transport, StringBuilder messageBuilder) {
        this.transport = transport;
        this.messageBuilder = messageBuilder;
    }

    @Override
    public void run() {
        transport.h(hi.z0_2.h.g(messageBuilder.toString()), true);
    }
}
