package unnamed

/** Banner and native ads, handed to AppNavigation (a plain stand-in: ads are not rebuilt here). */
class AdsManager
