package unnamed

/** What the app-config protection checks found, with the message that blocks the app. */
enum class SecurityAction(val message: String) {
    EMULATOR("Este aplicativo não pode ser usado em emuladores."),
    ROOTED("Este aplicativo não pode ser usado em dispositivos com root."),
    VPN("Desative a VPN para usar o aplicativo."),
    PACKET_CAPTURE("Desinstale os aplicativos de captura de pacotes para usar o aplicativo.")
}
