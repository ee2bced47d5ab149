package unnamed;

import java.util.List;

/**
 * TileInfoResponse
 */
public class TileInfoResponse {
    @JsonKey("code")
    private String code;
    @JsonKey("tileInfoList")
    private List<TileInfo> tileInfoList;

    /**
     * TileInfoResponse constructor.
     * @param code return code.
     * @param tileInfoList tile information.
     */
    public TileInfoResponse(String code, List<TileInfo> tileInfoList) {
        // The list is stored and returned as given, so changes made through getTileInfoList show
        // up in this object.
        this.code = code;
        this.tileInfoList = tileInfoList;
    }

    /***
     * getTileInfoList
     * @return tile information list
     */
    public List<TileInfo> getTileInfoList() {
        return tileInfoList;
    }

    /***
     * getCode
     * @return return code
     */
    public String getCode() {
        return code;
    }
}
