/*
 * Holds a cleaner's detail data: the cleaner's profile, one comment, and summary figures such as
 * rate, order count, rating number, distance and a favourite flag. Field names copy the
 * capitalised keys of the sample JSON in the class comment, with CommentEntity and CleanerEntity
 * as the nested objects. Every field has a plain setter and getter that store or return the value
 * unchanged, so lists and nested objects are shared with whoever passed them in rather than
 * copied.
 */
package com.jaldalio.cleanuser.bean;

import java.util.List;

/**
 * A new instance starts with null objects and lists, 0 counts and false for IsFavorite until the
 * setters run.
 */
public class CleanerDetailBean1 {

    /**
     * Comment : {"Id":123,"ProductType":3,"CommentTypes":[],"CommentImages":[],"UserId":"","Name":"","Content":"","Avatar":null,"StarCount":5,"IsAnonymous":true,"NickName":"","DateCreated":"","DateCreatedStr":""}
     * Rate : 30%
     * CleanTypes : []
     * OrderCount : 0
     * IsFavorite : true
     * RatingNumber : 0
     * Distance : 0.00
     * Cleaner : {"Id":"","ManagerId":"","UnionId":"","OpenId":"","AvatarUrl":"","Name":"","Phone":"","IdCard":"","Sex":0,"Address":"","Level":1,"Latitude":0,"Longitude":0,"Balance":0,"Code":"","Status":3,"AppleUserId":"","AliUserId":"","NickName":""}
     */

    private CommentEntity Comment;
    /**
     * Rate is kept as text such as "30%" from the sample, so any arithmetic on it first needs the
     * percent sign stripped and the rest parsed.
     */
    private String Rate;
    /**
     * OrderCount and RatingNumber are plain ints that default to 0, so a value never set cannot be
     * told apart from a real zero.
     */
    private int OrderCount;
    private boolean IsFavorite;
    private int RatingNumber;
    /**
     * Distance is also text, e.g. "0.00", so it keeps the decimals exactly as given, and sorting
     * by it gives string order unless it is parsed.
     */
    private String Distance;
    /**
     * Cleaner and Comment are nested objects; either may be null when the data has none, so
     * callers should check before reading their fields.
     */
    private CleanerEntity Cleaner;
    /**
     * CleanTypes holds strings, while CommentEntity.CommentTypes holds integers; the sample shows
     * both empty.
     */
    private List<String> CleanTypes;

    public void setComment(CommentEntity Comment) {
        this.Comment = Comment;
    }

    public void setRate(String Rate) {
        this.Rate = Rate;
    }

    public void setCleanTypes(List<String> CleanTypes) {
        this.CleanTypes = CleanTypes;
    }

    public void setOrderCount(int OrderCount) {
        this.OrderCount = OrderCount;
    }

    public void setIsFavorite(boolean IsFavorite) {
        this.IsFavorite = IsFavorite;
    }

    public void setRatingNumber(int RatingNumber) {
        this.RatingNumber = RatingNumber;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public void setCleaner(CleanerEntity Cleaner) {
        this.Cleaner = Cleaner;
    }

    public CommentEntity getComment() {
        return Comment;
    }

    public String getRate() {
        return Rate;
    }

    public List<String> getCleanTypes() {
        return CleanTypes;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    /**
     * Getter for IsFavorite; its name keeps the Is prefix of the field, and there is no
     * isFavorite() method.
     */
    public boolean isIsFavorite() {
        return IsFavorite;
    }

    public int getRatingNumber() {
        return RatingNumber;
    }

    public String getDistance() {
        return Distance;
    }

    public CleanerEntity getCleaner() {
        return Cleaner;
    }

    /**
     * Nested comment object; as a non-static inner class, code creating one directly needs an
     * enclosing CleanerDetailBean1 instance (outer.new CommentEntity()).
     */
    public class CommentEntity {
        /**
         * Id : 123
         * ProductType : 3
         * CommentTypes : []
         * CommentImages : []
         * UserId :
         * Name :
         * Content :
         * Avatar : null
         * StarCount : 5
         * IsAnonymous : true
         * NickName :
         * DateCreated :
         * DateCreatedStr :
         */

        private int Id;
        private int ProductType;
        /**
         * DateCreated and DateCreatedStr are both kept as strings side by side; nothing here
         * parses them or keeps them in step.
         */
        private String DateCreated;
        private String DateCreatedStr;
        private String NickName;
        /**
         * Avatar is null in the sample, so display code must handle a missing image URL.
         */
        private String Avatar;
        private String Name;
        private String Content;
        private String UserId;
        /**
         * IsAnonymous sits next to NickName and Name; this class does not itself hide either name
         * when the flag is true.
         */
        private boolean IsAnonymous;
        /**
         * StarCount is an int, 5 in the sample; the setter enforces no range.
         */
        private int StarCount;
        private List<Integer> CommentTypes;
        /**
         * CommentImages is a list of strings, empty in the sample; getCommentImages returns the
         * stored list itself, or null if it was never set.
         */
        private List<String> CommentImages;
        public void setCommentTypes(List<Integer> commentTypes) {
            this.CommentTypes = commentTypes;
        }

        public void setProductType(int productType) {
            this.ProductType = productType;
        }

        public void setDateCreated(String dateCreated) {
            this.DateCreated = dateCreated;
        }

        public void setDateCreatedStr(String dateCreatedStr) {
            this.DateCreatedStr = dateCreatedStr;
        }

        public void setNickName(String nickName) {
            this.NickName = nickName;
        }

        public void setAvatar(String avatar) {
            this.Avatar = avatar;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public void setContent(String content) {
            this.Content = content;
        }

        public void setUserId(String userId) {
            this.UserId = userId;
        }

        public void setIsAnonymous(boolean isAnonymous) {
            this.IsAnonymous = isAnonymous;
        }

        public void setId(int id) {
            this.Id = id;
        }

        public void setStarCount(int starCount) {
            this.StarCount = starCount;
        }


        public void setCommentImages(List<String> commentImages) {
            CommentImages = commentImages;
        }

        public List<Integer> getCommentTypes() {
            return CommentTypes;
        }

        public int getProductType() {
            return ProductType;
        }

        public String getDateCreated() {
            return DateCreated;
        }

        public String getDateCreatedStr() {
            return DateCreatedStr;
        }

        public String getNickName() {
            return NickName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public String getName() {
            return Name;
        }

        public String getContent() {
            return Content;
        }

        public String getUserId() {
            return UserId;
        }

        public boolean isIsAnonymous() {
            return IsAnonymous;
        }

        public int getId() {
            return Id;
        }

        public int getStarCount() {
            return StarCount;
        }

        public List<String> getCommentImages() {
            return CommentImages;
        }

    }

    /**
     * Nested cleaner profile, also a non-static inner class. It has more fields than the sample
     * JSON lists: Age, Score, NativePlace, WorkLicenseImage, HealthImage, ResidentAddress, Role
     * and IdCardImage stay at 0 or null unless set.
     */
    public class CleanerEntity {
        /**
         * Id :
         * ManagerId :
         * UnionId :
         * OpenId :
         * AvatarUrl :
         * Name :
         * Phone :
         * IdCard :
         * Sex : 0
         * Address :
         * Level : 1
         * Latitude : 0
         * Longitude : 0
         * Balance : 0
         * Code :
         * Status : 3
         * AppleUserId :
         * AliUserId :
         * NickName :
         */

        private String Id;
        private String ManagerId;
        private String UnionId;
        private String OpenId;
        private String AvatarUrl;
        private String Name;
        private String Phone;
        private String IdCard;
        /**
         * Sex, Level and Status are numeric codes (0, 1 and 3 in the sample); this class gives
         * them no meaning and does no range check.
         */
        private int Sex;
        private String Address;
        private int Level;
        /**
         * Latitude and Longitude are doubles defaulting to 0, so an unset position reads as 0,0
         * rather than as missing.
         */
        private double Latitude;
        private double Longitude;
        private int Status;
        private String AppleUserId;
        private String AliUserId;
        private String NickName;
        /**
         * Balance is a double so it can hold fractional amounts; two setter overloads write it.
         */
        private double Balance;
        private String Code;
        private int Age;
        private int Score;

        public void setBalance(double balance) {
            Balance = balance;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        private String NativePlace;
        private String WorkLicenseImage;
        private String HealthImage;
        private String ResidentAddress;
        private int Role;
        private String IdCardImage;

        public void setAddress(String address) {
            Address = address;
        }

        public void setHealthImage(String healthImage) {
            HealthImage = healthImage;
        }

        public void setWorkLicenseImage(String workLicenseImage) {
            WorkLicenseImage = workLicenseImage;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public void setUnionId(String unionId) {
            UnionId = unionId;
        }

        public void setLatitude(double latitude) {
            Latitude = latitude;
        }

        public void setOpenId(String openId) {
            OpenId = openId;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setAvatarUrl(String avatarUrl) {
            AvatarUrl = avatarUrl;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public void setIdCard(String idCard) {
            IdCard = idCard;
        }

        public void setAge(int age) {
            Age = age;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setNativePlace(String nativePlace) {
            NativePlace = nativePlace;
        }

        public void setAppleUserId(String appleUserId) {
            AppleUserId = appleUserId;
        }

        public void setCode(String code) {
            Code = code;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }

        public void setRole(int role) {
            Role = role;
        }

        public void setScore(int score) {
            Score = score;
        }

        public void setIdCardImage(String idCardImage) {
            IdCardImage = idCardImage;
        }

        public void setResidentAddress(String residentAddress) {
            ResidentAddress = residentAddress;
        }

        public void setAliUserId(String aliUserId) {
            AliUserId = aliUserId;
        }

        public void setLevel(int level) {
            Level = level;
        }

        public void setId(String id) {
            Id = id;
        }

        /**
         * Overload of setBalance taking an int: Java widens it to double, so setBalance(5) stores
         * 5.0. An int argument picks this overload and a double argument picks the one above; both
         * end in the same field.
         */
        public void setBalance(int balance) {
            Balance = balance;
        }

        public void setManagerId(String managerId) {
            ManagerId = managerId;
        }

        public String getAddress() {
            return Address;
        }

        public String getHealthImage() {
            return HealthImage;
        }

        public String getWorkLicenseImage() {
            return WorkLicenseImage;
        }

        public int getSex() {
            return Sex;
        }

        public String getUnionId() {
            return UnionId;
        }

        public double getLatitude() {
            return Latitude;
        }

        public String getOpenId() {
            return OpenId;
        }

        public String getName() {
            return Name;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public String getPhone() {
            return Phone;
        }

        public String getIdCard() {
            return IdCard;
        }

        public int getAge() {
            return Age;
        }

        public int getStatus() {
            return Status;
        }

        public String getNativePlace() {
            return NativePlace;
        }

        public String getAppleUserId() {
            return AppleUserId;
        }

        public String getCode() {
            return Code;
        }

        public double getLongitude() {
            return Longitude;
        }

        public int getRole() {
            return Role;
        }

        public int getScore() {
            return Score;
        }

        public String getIdCardImage() {
            return IdCardImage;
        }

        public String getResidentAddress() {
            return ResidentAddress;
        }

        public String getAliUserId() {
            return AliUserId;
        }

        public int getLevel() {
            return Level;
        }

        public String getId() {
            return Id;
        }

        /**
         * Returns the double whichever setter was used, e.g. 5.0 after setBalance(5).
         */
        public double getBalance() {
            return Balance;
        }

        public String getManagerId() {
            return ManagerId;
        }
    }
}
