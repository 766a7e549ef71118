package unnamed;

public interface OpenIdApi {

    /**
     * The cuid fills the {user_name} path segment; device goes in a header.
     */
    @Headers({"Minor-Version:1"})
    @RequestPath("openapi/owners/{user_name}/openid")
    Task<OpenIdResponse> fetchOpenId(@Header("Device") String device, @Path("user_name") String cuid,
                                     @Query("business_key") String businessKey);
}
