package welrolin.dao.vos;

/**
 * cmn_code 메뉴
 */
public class CommonMenuVO {
    /** LEVEL */
    private Integer level;

    /** ISLEAF 1:파일 0:폴더 */
    private Integer isleaf;

    /** CODE */
    private String category_id;

    /** CODE_CD */
    private String code_cd;

    /** 상위코드 */
    private String code_prnt_cd;

    /** 코드값 */
    private String code_value;

    /** 메뉴URL */
    private String menu_url;

    /** 메뉴CLASS */
    private String menu_class;

    /** 사용여부 */
    private String code_use;

    /** ORDER */
    private Integer code_order;

    /** 메뉴권한 */
    private String menu_auth;

    /**
     * @return the level
     */
    public Integer getLevel() {
        return level;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * @return the isleaf
     */
    public Integer getIsleaf() {
        return isleaf;
    }

    /**
     * @param isleaf the isleaf to set
     */
    public void setIsleaf(Integer isleaf) {
        this.isleaf = isleaf;
    }

    /**
     * @return the category_id
     */
    public String getCategory_id() {
        return category_id;
    }

    /**
     * @param category_id the category_id to set
     */
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    /**
     * @return the code_cd
     */
    public String getCode_cd() {
        return code_cd;
    }

    /**
     * @param code_cd the code_cd to set
     */
    public void setCode_cd(String code_cd) {
        this.code_cd = code_cd;
    }

    /**
     * @return the code_prnt_cd
     */
    public String getCode_prnt_cd() {
        return code_prnt_cd;
    }

    /**
     * @param code_prnt_cd the code_prnt_cd to set
     */
    public void setCode_prnt_cd(String code_prnt_cd) {
        this.code_prnt_cd = code_prnt_cd;
    }

    /**
     * @return the code_value
     */
    public String getCode_value() {
        return code_value;
    }

    /**
     * @param code_value the code_value to set
     */
    public void setCode_value(String code_value) {
        this.code_value = code_value;
    }

    /**
     * @return the menuURL
     */
    public String getMenu_url() {
        return menu_url;
    }

    /**
     * @param menu_url the menu_url to set
     */
    public void setMenu_url(String menu_url) {
        this.menu_url = menu_url;
    }

    /**
     * @return the menu_class
     */
    public String getMenu_class() {
        return menu_class;
    }

    /**
     * @param menu_class the menu_class to set
     */
    public void setMenu_class(String menu_class) {
        this.menu_class = menu_class;
    }

    /**
     * @return the code_use
     */
    public String getCode_use() {
        return code_use;
    }

    /**
     * @param code_use the code_use to set
     */
    public void setCode_use(String code_use) {
        this.code_use = code_use;
    }

    /**
     * @return the code_order
     */
    public Integer getCode_order() {
        return code_order;
    }

    /**
     * @param code_order the code_order to set
     */
    public void setCode_order(Integer code_order) {
        this.code_order = code_order;
    }

    /**
     * @return the menu_auth
     */
    public String getMenu_auth() {
        return menu_auth;
    }

    /**
     * @param menu_auth the menu_auth to set
     */
    public void setMenu_auth(String menu_auth) {
        this.menu_auth = menu_auth;
    }

    /**
     * CommonMenuVO HTML로 변환
     * 
     * @return HTML String
     */
    public String toHTML(String contextPath) {
        // Returns an empty string when no branch matches, e.g. a folder with level 0 or below.
        String html = "";

        // isleaf and level are unboxed, so both must be set; a null throws NullPointerException.
        // An isleaf of 1 means a leaf item.
        if (isleaf == 1) {
            if (level == 1) {
                // Top-level leaves link straight to contextPath plus menu_url, and menu_class
                // serves as both the li class and the icon class.
                html = "<li class='" + menu_class + "'>" + "<a href='"
                        + contextPath + menu_url + "'>" + "<i class='fa "
                        + menu_class + "'></i>" + "<span class='nav-label'>"
                        + code_value + "</span>" + "</a>" + "</li>";
            } else {
                // Deeper leaves ignore menu_url and link by code. contextPath "/app" and code_cd
                // "M10" give "/app/mn.rts?key=M10".
                html = "<li class='" + menu_class + "'>" + "<a href='"
                        + contextPath + "/mn.rts?key=" + code_cd + "'" + ">"
                        + code_value + "</a>" + "</li>";
            }
        } else if (level >= 2) {
            // This branch is tested before level 1, so every folder from level 2 down renders as a
            // third-level list. The literal token CHILD is left inside the ul; this method adds no
            // child items itself.
            html = "<li><a href='#'>" + code_value
                    + "<span class='fa arrow'></span>" + "</a>"
                    + "<ul class='nav nav-third-level'>CHILD</ul>" + "</li>";
        } else if (level == 1) {
            // Only top-level folders get an icon, a nav-label span and the collapse class on their
            // list.
            html = "<li><a href='#'><i class='fa " + menu_class + "'></i> "
                    + "<span class='nav-label'>" + code_value
                    + "</span> <span class='fa arrow'></span>" + "</a>"
                    + "<ul class='nav nav-second-level collapse'>CHILD</ul>" + "</li>";
        }

        return html;

    }

}
