/*
 * Defines static AES-CMAC bindings: two serializer bindings, one for parameters and one for keys,
 * and a parser binding tied to the Tink AesCmacKey type URL.
 */
package unnamed;

public abstract class TinkKeyTemplates {
    
    public static final SerializerBinding AES_CMAC_KEY_CREATOR_A =
            new SerializerBinding(CmacSerialization.class, CmacParameters.class, CmacConverters.PARAMETERS_CONVERTER);

    public static final SerializerBinding AES_CMAC_KEY_CREATOR_B =
            new SerializerBinding(CmacSerialization.class, CmacKey.class, CmacConverters.KEY_CONVERTER);

    static {
        // Static initializers run in declaration order, so this runs after both serializer
        // bindings are built and before the parser binding.
        CmacProtoTypes.ensureLoaded();
    }

    public static final KeyParserBinding AES_CMAC_KEY_TEMPLATE =
            new KeyParserBinding(3, CmacKey.class, "type.googleapis.com/google.crypto.tink.AesCmacKey");
}
