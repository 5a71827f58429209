/*
 * Data holder for a search reply. The outer object carries status strings, a counter, a paging
 * token and a state int, and wraps a ResponseDTO that holds a list of MusicInfoDTO entries plus an
 * untyped singer list. Each MusicInfoDTO flattens one track's text and numeric attributes and
 * nests a DiyDTO and an ImageDTO. Unlike RingHotModel, most fields are pre-filled: strings start
 * empty and ints start at 1 or 30, so getters on a fresh object return non-null values. The nested
 * objects and both lists have no initializer, so they stay null until set, and each accessor only
 * reads or writes its own field.
 */
package com.app.tpdd.modle;

import java.util.List;

public class SearchringModel {

    /**
     * Empty-string defaults let a caller use string methods on these fields without a null check,
     * until a setter stores null.
     */
    private String code = "";
    private String resMsg = "";
    /**
     * Starts at 30, so an instance whose counter was never set reads 30, not the Java default 0.
     */
    private int resCounter = 30;
    private String nextPage = "";
    /**
     * The one outer field without a default, so getResponse on a fresh instance returns null.
     */
    private ResponseDTO response;
    private String resCode = "";
    private String message = "";
    private String oldCode = "";
    /**
     * Starts at 1; the class attaches no meaning to this value and no method checks it.
     */
    private int state = 1;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * Returns whatever was last stored, or 30 if nothing was; no method ties it to the size of the
     * musicInfo list.
     */
    public int getResCounter() {
        return resCounter;
    }

    public void setResCounter(int resCounter) {
        this.resCounter = resCounter;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public ResponseDTO getResponse() {
        return response;
    }

    public void setResponse(ResponseDTO response) {
        this.response = response;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOldCode() {
        // oldCode is stored apart from code; setting one never changes the other.
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static class ResponseDTO {
        /**
         * Starts null, so code walking search results must guard both this list and the response
         * that holds it.
         */
        private List<MusicInfoDTO> musicInfo;
        /**
         * Wildcard element type: reads yield Object, and no non-null element can be added through
         * this reference, so contents come only from a list handed to the setter.
         */
        private List<?> singer_list;

        public List<MusicInfoDTO> getMusicInfo() {
            return musicInfo;
        }

        public void setMusicInfo(List<MusicInfoDTO> musicInfo) {
            this.musicInfo = musicInfo;
        }

        public List<?> getSinger_list() {
            return singer_list;
        }

        public void setSinger_list(List<?> singer_list) {
            this.singer_list = singer_list;
        }

        /**
         * One search hit. Ints default to 1 and strings to empty, while url holds preset text and
         * diy and image have no default, so a partly filled entry still returns usable values from
         * most getters.
         */
        public static class MusicInfoDTO {
            private int is_np=1;
            /**
             * No initializer, unlike its neighbours, so getDiy returns null until setDiy runs.
             */
            private DiyDTO diy;
            /**
             * Like the other text fields, this starts empty, so an empty result cannot be told
             * apart from a value that was never set.
             */
            private String crbtValidity="";
            private String ringId="";
            private int thumb_cnt=1;
            /**
             * The only MusicInfoDTO string preset to non-empty text, so an entry whose url was
             * never set still returns this fixed address instead of an empty string.
             */
            private String url="http://ring.bssdlbig.kugou.com/2b566c623dec0dd0ae78add4ab00e814.mp3";
            private int price=1;
            private int flag=1;
            /**
             * playtimes and fakeplaytimes are separate fields, each starting at 1; nothing here
             * keeps them in step, so setting one leaves the other unchanged.
             */
            private int playtimes=1;
            private int collect=1;
            private String singerName="";
            private String tracker_url="";
            private String ext="";
            /**
             * Held as an int starting at 1; the class applies no unit and no range check.
             */
            private int url_valid_duration=1;
            private String  filename="";
            private int comment_cnt=1;
            /**
             * hash, origin_hash and kg_hash are three separate strings, all starting empty;
             * setting one does not fill the others.
             */
            private String hash="";
            private int gotoEnable=1;
            private int is_kugou=1;
            /**
             * Null until setImage runs, so the ImageDTO defaults below apply only once an ImageDTO
             * is built and attached.
             */
            private ImageDTO image;
            private String origin_hash="";
            /**
             * Duration is text, not a number, so any arithmetic on it needs parsing by the reader.
             */
            private String duration="";
            private String gotoRemarks="";
            private int tag_type=1;
            private int ring_mode=1;
            private int subtype=1;
            private int settingtimes=1;
            private String gotoName="";
            private String coverurl="";
            /**
             * tone_quality, ring_mode and tag_type are plain ints preset to 1; no method limits
             * them to a set of values.
             */
            private int tone_quality=1;
            private String remarks="";
            /**
             * type and subtype are independent ints, both starting at 1, and no check ties one to
             * the other.
             */
            private int type=1;
            private String ringName="";
            private String ringDesc="";
            private String gotourl="";
            private String kg_hash="";
            private int fakeplaytimes=1;

            public int getIs_np() {
                return is_np;
            }

            public void setIs_np(int is_np) {
                this.is_np = is_np;
            }

            public DiyDTO getDiy() {
                return diy;
            }

            public void setDiy(DiyDTO diy) {
                this.diy = diy;
            }

            public String getCrbtValidity() {
                return crbtValidity;
            }

            public void setCrbtValidity(String crbtValidity) {
                this.crbtValidity = crbtValidity;
            }

            public String getRingId() {
                return ringId;
            }

            public void setRingId(String ringId) {
                this.ringId = ringId;
            }

            public int getThumb_cnt() {
                return thumb_cnt;
            }

            public void setThumb_cnt(int thumb_cnt) {
                this.thumb_cnt = thumb_cnt;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public int getPlaytimes() {
                return playtimes;
            }

            public void setPlaytimes(int playtimes) {
                this.playtimes = playtimes;
            }

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }

            public String getSingerName() {
                return singerName;
            }

            public void setSingerName(String singerName) {
                this.singerName = singerName;
            }

            public String getTracker_url() {
                return tracker_url;
            }

            public void setTracker_url(String tracker_url) {
                this.tracker_url = tracker_url;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public int getUrl_valid_duration() {
                return url_valid_duration;
            }

            public void setUrl_valid_duration(int url_valid_duration) {
                this.url_valid_duration = url_valid_duration;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public int getComment_cnt() {
                return comment_cnt;
            }

            public void setComment_cnt(int comment_cnt) {
                this.comment_cnt = comment_cnt;
            }

            public String getHash() {
                return hash;
            }

            public void setHash(String hash) {
                this.hash = hash;
            }

            public int getGotoEnable() {
                return gotoEnable;
            }

            public void setGotoEnable(int gotoEnable) {
                this.gotoEnable = gotoEnable;
            }

            public int getIs_kugou() {
                return is_kugou;
            }

            public void setIs_kugou(int is_kugou) {
                this.is_kugou = is_kugou;
            }

            public ImageDTO getImage() {
                return image;
            }

            public void setImage(ImageDTO image) {
                this.image = image;
            }

            public String getOrigin_hash() {
                return origin_hash;
            }

            public void setOrigin_hash(String origin_hash) {
                this.origin_hash = origin_hash;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getGotoRemarks() {
                return gotoRemarks;
            }

            public void setGotoRemarks(String gotoRemarks) {
                this.gotoRemarks = gotoRemarks;
            }

            public int getTag_type() {
                return tag_type;
            }

            public void setTag_type(int tag_type) {
                this.tag_type = tag_type;
            }

            public int getRing_mode() {
                return ring_mode;
            }

            public void setRing_mode(int ring_mode) {
                this.ring_mode = ring_mode;
            }

            public int getSubtype() {
                return subtype;
            }

            public void setSubtype(int subtype) {
                this.subtype = subtype;
            }

            public int getSettingtimes() {
                return settingtimes;
            }

            public void setSettingtimes(int settingtimes) {
                this.settingtimes = settingtimes;
            }

            public String getGotoName() {
                return gotoName;
            }

            public void setGotoName(String gotoName) {
                this.gotoName = gotoName;
            }

            public String getCoverurl() {
                return coverurl;
            }

            public void setCoverurl(String coverurl) {
                this.coverurl = coverurl;
            }

            public int getTone_quality() {
                return tone_quality;
            }

            public void setTone_quality(int tone_quality) {
                this.tone_quality = tone_quality;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getRingName() {
                return ringName;
            }

            public void setRingName(String ringName) {
                this.ringName = ringName;
            }

            public String getRingDesc() {
                return ringDesc;
            }

            public void setRingDesc(String ringDesc) {
                this.ringDesc = ringDesc;
            }

            public String getGotourl() {
                return gotourl;
            }

            public void setGotourl(String gotourl) {
                this.gotourl = gotourl;
            }

            public String getKg_hash() {
                return kg_hash;
            }

            public void setKg_hash(String kg_hash) {
                this.kg_hash = kg_hash;
            }

            public int getFakeplaytimes() {
                return fakeplaytimes;
            }

            public void setFakeplaytimes(int fakeplaytimes) {
                this.fakeplaytimes = fakeplaytimes;
            }

            /**
             * Declares no members, so an instance carries no data; its only observable state is
             * whether the diy field holds it or null.
             */
            public static class DiyDTO {
            }

            /**
             * Image slots for an entry. Five start empty and head starts with a fixed address, so
             * a fresh ImageDTO already returns a non-empty head.
             */
            public static class ImageDTO {
                /**
                 * small :
                 * big :
                 * hd :
                 * id :
                 * name :
                 * head : https://pic.qqtn.com/up/2019-11/20191126111847770.png
                 */

                private Object small="";
                private String big="";
                private String hd="";
                private String id="";
                private String name="";
                private String head="https://pic.qqtn.com/up/2019-11/20191126111847770.png";

                /**
                 * small is typed Object while its siblings are String, so a caller needing text
                 * must check its runtime type before casting; it starts as an empty String.
                 */
                public Object getSmall() {
                    return small;
                }

                public void setSmall(Object small) {
                    this.small = small;
                }

                public String getBig() {
                    return big;
                }

                public void setBig(String big) {
                    this.big = big;
                }

                public String getHd() {
                    return hd;
                }

                public void setHd(String hd) {
                    this.hd = hd;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getHead() {
                    return head;
                }

                public void setHead(String head) {
                    this.head = head;
                }
            }
        }
    }
}
