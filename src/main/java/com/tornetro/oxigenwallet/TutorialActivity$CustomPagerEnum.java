/*
 * Five tutorial pages, each pairing a title string resource with a drawable. The ordinals follow
 * declaration order, so FIVE has ordinal 2, between TWO and THREE.
 */
package com.tornetro.oxigenwallet;

public enum TutorialActivity$CustomPagerEnum {

    ONE(R.string.introOnew, R.drawable.intro_one_mobile),
    TWO(R.string.introTwo, R.drawable.intro_two_mobile),
    FIVE(R.string.introFive, R.drawable.intro_five_mobile),
    THREE(R.string.introThree, R.drawable.intro_three_mobile),
    FOUR(R.string.introFour, R.drawable.intro_four_mobile);

    private int mTitleResId;
    private int mDrawableId;

    /**
     * Stores both resource ids, which the getters return unchanged.
     */
    TutorialActivity$CustomPagerEnum(int titleResId, int drawableId) {
        mTitleResId = titleResId;
        mDrawableId = drawableId;
    }

    public int getDrawableId(){
        return mDrawableId;
    }
    public int getTitleResId() {
        return mTitleResId;
    }
}
