// Part of the stand-in for the app's servers: the list of endpoint areas (one line per area).
package standin;

public final class Apis {
    private Apis() {
    }

    public static void registerAll(Router router) {
        standin.api.OfferWallApi.register(router);
        standin.api.CoreApi.register(router);
        standin.api.ImageApi.register(router);
        standin.api.DownloadApi.register(router);
        standin.api.UploadApi.register(router);
        standin.api.VerifyApi.register(router);
        standin.api.AccountApi.register(router);
        standin.api.GiftApi.register(router);
        standin.api.WelfareApi.register(router);
        standin.api.HomeApi.register(router);
        standin.api.ForumApi.register(router);
        standin.api.ForumDetailApi.register(router);
        standin.api.PersonalApi.register(router);
        standin.api.SocialApi.register(router);
        standin.api.SearchApi.register(router);
        standin.api.SettingsApi.register(router);
    }
}
