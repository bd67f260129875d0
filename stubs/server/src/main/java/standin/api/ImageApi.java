// Part of the stand-in for the app's servers: the forum's avatar images (UCenter avatar.php, the
// addresses lib/util/AvatarUrlUtil builds).
package standin.api;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import standin.Reply;
import standin.Req;
import standin.Router;

public final class ImageApi {
    private ImageApi() {
    }

    public static void register(Router router) {
        router.register("/uc_server/avatar.php", ImageApi::avatar);
    }

    /**
     * avatar.php?uid=&size=small|middle|big: a square PNG 48, 120 (middle, the default) or 200
     * pixels wide, filled with one colour made from the uid.
     */
    static Reply avatar(Req req) throws IOException {
        String size = req.param("size", "middle");
        int side = "small".equals(size) ? 48 : "big".equals(size) ? 200 : 120;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color((req.intParam("uid", 0) * 0x9E3779B1) & 0xFFFFFF));
        g.fillRect(0, 0, side, side);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.data("image/png", out.toByteArray());
    }
}
