/*
 * Binder interface with one call, process(Bundle), laid out the way the Android AIDL tool
 * generates it. Callers get an McsService from asInterface. A binder in the same process yields
 * the stub object itself. Any other binder is wrapped in a proxy that writes the Bundle into a
 * Parcel and transacts with the remote side. The stub reads the same layout back in onTransact and
 * calls the subclass's process. A process-wide default implementation can be set once, and it
 * serves proxy calls whose transaction reports failure.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsService extends IInterface {
    void process(Bundle bundle) throws RemoteException;

    public static abstract class McsServiceStub extends Binder implements McsService {

        public McsServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is registered under DESCRIPTOR
         * returns that object directly, so its calls skip marshalling.
         */
        public static McsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin!=null && iin instanceof McsService)
                    return (McsService) iin;
                return new McsServiceProxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Only the first non-null implementation is kept; later calls, and any null argument,
         * return false and change nothing.
         */
        public static boolean setDefaultImpl(McsService impl) {
            if (McsServiceProxy.defaultImpl == null && impl != null) {
                McsServiceProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static McsService getDefaultImpl() {
            return McsServiceProxy.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_process: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle bundle = null;
                    // The int written by the proxy says whether a Bundle follows: 0 means null,
                    // and any other value means one is read.
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    process(bundle);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code falls to Binder's default handling.
            return super.onTransact(code, data, reply, flags);

        }

        private static class McsServiceProxy implements McsService {

            private IBinder remote;

            McsServiceProxy(IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public static McsService defaultImpl;

            @Override
            public void process(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = remote.transact(TRANSACTION_process, data, reply, 0);
                    // When transact returns false and a default implementation is set, the call
                    // runs on it locally, and the reply is not read.
                    if (!_status && McsServiceStub.getDefaultImpl() != null) {
                        McsServiceStub.getDefaultImpl().process(bundle);
                        return;
                    }
                    // Throws any exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including the early return and
                    // thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";
    /**
     * The only transaction code; the stub and the proxy must agree on it and on DESCRIPTOR.
     */
    static final int TRANSACTION_process = (IBinder.FIRST_CALL_TRANSACTION + 0);

}
