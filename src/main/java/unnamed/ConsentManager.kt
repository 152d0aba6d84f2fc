package unnamed

/** Ad consent, as MainActivity declares it (the consent flow itself runs inline in MainActivity). */
class ConsentManager
