// Part of the stand-in for the app's servers: one endpoint.
package standin;

public interface Handler {
    /** Computes the answer from the request and the Store (Envelope.ok/error, or a Reply). */
    Reply handle(Req req) throws Exception;
}
