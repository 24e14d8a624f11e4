/*
 * Defines static AES-CMAC bindings: two serializer bindings, one for parameters and one for keys,
 * and a parser binding tied to the Tink AesCmacKey type URL.
 */
package unnamed;

import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.internal.AesCmacProtoSerialization;

import java.security.GeneralSecurityException;

public abstract class TinkKeyTemplates {
    
    public static final ParametersSerializer<AesCmacParameters, ProtoParametersSerialization> AES_CMAC_PARAMETERS_SERIALIZER =
            ParametersSerializer.create(p -> MutableSerializationRegistry.globalInstance().serializeParameters(p, ProtoParametersSerialization.class), AesCmacParameters.class, ProtoParametersSerialization.class);

    public static final KeySerializer<AesCmacKey, ProtoKeySerialization> AES_CMAC_KEY_SERIALIZER =
            KeySerializer.create((k, access) -> MutableSerializationRegistry.globalInstance().serializeKey(k, ProtoKeySerialization.class, access), AesCmacKey.class, ProtoKeySerialization.class);

    static {
        // Static initializers run in declaration order, so this runs after both serializer
        // bindings are built and before the parser binding.
        try {
            AesCmacProtoSerialization.register();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static final KeyParser<ProtoKeySerialization> AES_CMAC_KEY_PARSER =
            KeyParser.create((s, access) -> MutableSerializationRegistry.globalInstance().parseKey(s, access), Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.AesCmacKey"), ProtoKeySerialization.class);
}
