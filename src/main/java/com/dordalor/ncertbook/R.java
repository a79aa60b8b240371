package com.dordalor.ncertbook;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int back = 2131165272;
        public static int books = 2131165273;
        public static int engbook = 2131165287;
        public static int gkbook = 2131165288;
        public static int hdbooks = 2131165289;
        public static int ic_launcher_background = 2131165292;
        public static int ic_launcher_foreground = 2131165293;
        public static int noteswrite = 2131165330;
        public static int on_internet = 2131165343;
        public static int open_book = 2131165344;
        public static int paper = 2131165345;
        public static int refresh = 2131165346;
        public static int sarangi = 2131165347;
        public static int share = 2131165348;
        public static int solution = 2131165349;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 2131623964;
        public static int english = 2131623973;
        public static int gk = 2131623978;
        public static int hindi = 2131623980;
        public static int ncertnotes = 2131624064;
        public static int no_internt = 2131624065;
        public static int papers = 2131624066;
        public static int solution = 2131624073;

        private string() {
        }
    }

    public static final class layout {
        public static int activity_book = 2131427356;
        public static int activity_chapter = 2131427357;
        public static int activity_class = 2131427358;
        public static int activity_main = 2131427359;
        public static int activity_pdf = 2131427360;
        public static int activity_policy = 2131427361;
        public static int activity_unit = 2131427362;
        public static int books_image_lyt = 2131427363;
        public static int class_design = 2131427364;
        public static int dowload_lyt = 2131427381;
        public static int main_desing_lyt = 2131427385;
        public static int no_internet_dialog = 2131427429;

        private layout() {
        }
    }

    public static final class id {
        public static int b_image = 2131230807;
        public static int b_name = 2131230808;
        public static int back_btn = 2131230809;
        public static int banner_container = 2131230810;
        public static int book_name = 2131230817;
        public static int books_image_recyclerview = 2131230818;
        public static int booksrecycler = 2131230819;
        public static int chapter_name = 2131230836;
        public static int class_name = 2131230846;
        public static int class_recyclerview = 2131230847;
        public static int classes = 2131230848;
        public static int containt_recyclerview = 2131230859;
        public static int down_btn = 2131230891;
        public static int download_btn = 2131230892;
        public static int engbook = 2131230910;
        public static int english = 2131230911;
        public static int imagess = 2131230951;
        public static int main_recyclerview = 2131230971;
        public static int name = 2131231028;
        public static int names = 2131231029;
        public static int nested = 2131231037;
        public static int progressBar = 2131231069;
        public static int read_btn = 2131231074;
        public static int refresh_btn = 2131231076;
        public static int reloadIcon = 2131231077;
        public static int reloadLayout = 2131231078;
        public static int reloadText = 2131231079;
        public static int scroll_view = 2131231096;
        public static int share = 2131231111;
        public static int toolcls1 = 2131231189;
        public static int toolhome = 2131231190;
        public static int try_btn = 2131231202;
        public static int web = 2131231217;
        public static int webView = 2131231218;

        private id() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;

        private mipmap() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int blue = 2131034146;
        public static int green = 2131034206;
        public static int white = 2131034703;

        private color() {
        }
    }

    public static final class style {
        public static int Base_Theme_MyApplication = 2131689587;
        public static int Theme_MyApplication = 2131690046;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131820545;
        public static int data_extraction_rules = 2131820546;
        public static int file_paths = 2131820547;

        private xml() {
        }
    }
}
