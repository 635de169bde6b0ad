// Stand-in for the account SDK's icon transform (a Glide transform): keeps the image as it is.
package unnamed;

import android.content.Context;

public class IconTransformation extends AvatarTransformation {
    public IconTransformation(Context context) {
        super(context);
    }

    @Override
    public String getId() {
        return "icon";
    }
}
