/*
 * Applies an address list change to a y0_2 channel. It gives the channel and its index l the new
 * list. Then, if the channel is READY or CONNECTING, it decides whether its position in the list
 * can be kept. If the previous address is still listed, the index is pointed at it. Otherwise a
 * READY channel detaches v and goes IDLE, while a CONNECTING one shuts down u and calls y0_2.i. A
 * detached transport is closed after a delay, through a task scheduled on k.
 */
package subchannel;

import hi.p_2;
import hi.z0_2;
import subchannel.r1_2;
import subchannel.y0_2;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddressChangeRunnable implements Runnable {
    public final y0_2 channel;
    public final List addresses;

    public AddressChangeRunnable(y0_2 channel, List addresses) {
        this.channel = channel;
        this.addresses = addresses;
    }

    @Override
    public void run() {
        final r1_2 transportToClose;
        boolean addressFound;
        // Read before the index receives the new list, so it reflects the position under the old
        // list.
        SocketAddress previousAddress = this.channel.l.a();
        y0_2.f_2 addressIndex = this.channel.l;
        addressIndex.a = addresses;
        addressIndex.b();
        this.channel.m = addresses;
        if (this.channel.w.a == p_2.READY || this.channel.w.a == p_2.CONNECTING) {
            // Keep the current address if it is still part of the new list
            y0_2.f_2 addressIndex2 = this.channel.l;
            addressFound = false;
            // The first match wins. If the previous address is at index 1 within entry 2 of the
            // list, b becomes 2 and c becomes 1.
            for (int i = 0; i < addressIndex2.a.size(); i++) {
                int j = addressIndex2.a.get(i).a.indexOf(previousAddress);
                if (j != -1) {
                    addressIndex2.b = i;
                    addressIndex2.c = j;
                    addressFound = true;
                    break;
                }
            }
            if (!addressFound) {
                if (this.channel.w.a == p_2.READY) {
                    transportToClose = this.channel.v;
                    this.channel.v = null;
                    this.channel.l.b();
                    y0_2.h(this.channel, p_2.IDLE);
                } else {
                    this.channel.u.g(z0_2.m.g("InternalSubchannel closed pending transport due to address change"));
                    this.channel.u = null;
                    this.channel.l.b();
                    y0_2.i(this.channel);
                    transportToClose = null;
                }
            } else {
                transportToClose = null;
            }
        } else {
            transportToClose = null;
        }
        if (transportToClose != null) {
            // An earlier delayed close that is still pending is handled now: r is shut down, q.a()
            // is called and both are cleared, so only one delayed close is kept.
            if (this.channel.q != null) {
                this.channel.r.g(z0_2.m.g("InternalSubchannel closed transport early due to address change"));
                this.channel.q.a();
                this.channel.q = null;
                this.channel.r = null;
            }
            // Shut the old transport down after a grace period of five seconds
            this.channel.r = transportToClose;
            this.channel.q = this.channel.k.c(new Runnable() {
                @Override
                public void run() {
                    y0_2 channelInstance = AddressChangeRunnable.this.channel;
                    r1_2 transport = channelInstance.r;
                    channelInstance.q = null;
                    channelInstance.r = null;
                    transport.g(z0_2.m.g("InternalSubchannel closed transport due to address change"));
                }
            }, 5, TimeUnit.SECONDS, this.channel.g);
        }
    }
}
