package unnamed;

public interface ControllerInfoSource {
    void setControllerInfo(gd2 info);

    gd2 getCurrentControllerInfo();
}
