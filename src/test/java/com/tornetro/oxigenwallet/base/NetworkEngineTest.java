/*
 * Calls NetworkEngine directly against the StandIn server, using the config address and a service
 * name, and captures what its update listener delivers. The three slots of reply hold the
 * delivered object, the success flag and the type. call idles until the type slot is filled. One
 * test shows that a server refusal still arrives as success, carrying the reply's codes. The other
 * shows that a reply which cannot be parsed into the requested class arrives as failure, carrying
 * a message string.
 */
package com.tornetro.oxigenwallet.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.OldAppBaseResponseModel;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A dispatcher call through NetworkEngine: signed with the native keys, answered by the stand-in, parsed by format. */
@RunWith(RobolectricTestRunner.class)
public class NetworkEngineTest {
    /**
     * Written only by the listener; a non-null reply[2] is the sign that delivery happened.
     */
    private final Object[] reply = new Object[3];

    private void call(String service, NetworkEngine.RESPONSE_FORMAT format) {
        // Parses into OldAppBaseResponseModel unless a test asks for another class.
        call(service, format, OldAppBaseResponseModel.class);
    }

    private void call(String service, NetworkEngine.RESPONSE_FORMAT format, Class<?> replyType) {
        StandIn.server();
        BaseRequestModel request = new BaseRequestModel();
        // The service name goes into the request body and is also set below as the service type.
        request.set_service(service);
        NetworkEngine.with(RuntimeEnvironment.getApplication())
                .setUrl(RuntimeEnvironment.getApplication().getString(R.string.config_url))
                .setClassType(replyType).setRequestModel(request)
                .setResponseFormat(format).setServiceType(service).setRequestType(98)
                .setUpdateViewListener((o, ok, type) -> {
                    reply[0] = o;
                    reply[1] = ok;
                    reply[2] = type;
                }).build();
        StandIn.idleUntil(() -> reply[2] != null);
    }

    @Test
    public void aRefusalArrivesWithItsCodesForTheScreenToRead() {
        call("NO_SUCH_SERVICE", NetworkEngine.RESPONSE_FORMAT.OLD_APIS);
        assertTrue((Boolean) reply[1]);
        // The engine delivers a refusal as a success, leaving the 9999 host code in response_info
        // for the screen to read.
        assertEquals("9999", ((OldAppBaseResponseModel) reply[0]).getService_response().getResponse_info().getHost_code());
    }

    @Test
    public void aReplyThatDoesNotParseArrivesAsTheErrorMessage() {
        // Asking for java.util.List makes the GETCONFIG reply fail to parse. The listener then
        // gets false, with the generic message in place of an object.
        call("GETCONFIG", NetworkEngine.RESPONSE_FORMAT.OLD_APIS, java.util.List.class);
        assertFalse((Boolean) reply[1]);
        assertEquals("Sorry! We are unable to process this request right now. Please try again later.", reply[0]);
    }
}
