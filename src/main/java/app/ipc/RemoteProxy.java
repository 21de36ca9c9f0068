/*
 * Wraps a binder with its interface descriptor: newRequest builds a request parcel, and transact
 * sends it and returns the reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface
{
    public final IBinder remote;
    public final String  descriptor;

    public RemoteProxy(final IBinder remote, final String descriptor)
    {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder()
    {
        return this.remote;
    }

    /**
     * The interface token lets the remote side check the descriptor.
     */
    public final Parcel newRequest()
    {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Consumes the request parcel; the caller must recycle the returned reply.
     */
    public final Parcel transact(final int code, final Parcel parcel) throws RemoteException
    {
        final Parcel obtain = Parcel.obtain();
        try
        {
            this.remote.transact(code, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
            return obtain;
        }
        catch(final RuntimeException ex)
        {
            obtain.recycle();
            throw ex;
        }
        finally
        {
            parcel.recycle();
        }
    }
}
