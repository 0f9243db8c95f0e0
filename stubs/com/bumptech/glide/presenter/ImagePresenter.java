// Stand-in for the old Glide's ImagePresenter, which the app names only as a type.
package com.bumptech.glide.presenter;

public class ImagePresenter {
}
