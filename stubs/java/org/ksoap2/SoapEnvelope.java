// Stand-in for ksoap2's SoapEnvelope (not served by Maven Central): a SOAP 1.1 envelope's
// outgoing request and incoming body.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
