package com.selvinor.adeasy.base.info.ctrl

class SplashCtrl {
    var switch: Boolean = true
}
